/*
 * Shows a pop-up with three profile cards drawn at random from a fixed in-memory table, and its
 * chat button sends the user toward recommendations. The Activity constructor inflates the layout
 * and fills four parallel lists (names, countries, ages, avatar drawables). It joins them into
 * UserCard objects, and bindUsers then draws three distinct cards into three view holders. show()
 * refuses a finishing or destroyed owner activity, updates a per-day request counter in shared
 * preferences, asks TamiService whether to appear, and then plays a 200 ms scale-and-fade
 * entrance. dismiss() plays the reverse animation before the real dismissal.
 */
package app.dialog4;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivex.service.data.EventBusBaseData;
import com.belrivex.service.tami.TamiService;
import com.belrivex.tami.tami.home.HomeActivity;

import app.prefs.PrefKeys;
import app.tami.swipe.model.UserCard;
import app.tami.swipe.model.ItemViewHolder;
import app.ui2.R;
import app.service.ServiceLocator;
import app.user.RuntimeState;
import app.base.AppContext;
import app.common.SpUtils;
import app.common.ClickUtils;
import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class PopularUsersDialog extends Dialog implements View.OnClickListener {

    /**
     * Root view inflated by initViews. It stays null when either of the other two constructors is
     * used, because they skip initViews.
     */
    private View contentView;
    /**
     * Inner panel that is scaled during the entrance and exit animations, while contentView is
     * faded.
     */
    private View llDialog;
    /**
     * Set only by the Activity constructor; the chat button uses its type or class name to choose
     * a navigation route.
     */
    private Activity activity;
    /**
     * Skips initViews, so contentView and llDialog stay null and dismissWithAnimation falls back
     * to a plain dismissal.
     */
    public PopularUsersDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public PopularUsersDialog(@NonNull Activity context) {
        super(context);
        // Any exception from inflating or building the tables is swallowed, which leaves the
        // dialog partly built.
        try {
            activity = context;
            initViews();
        }catch (Exception ex){

        }
    }

    /**
     * Parallel lists: index i of each list describes the same user, so all four must stay aligned
     * in order and length.
     */
    public List<String> nicknames = new ArrayList<>();
    public List<String> ages = new ArrayList<>();
    public List<String> countries = new ArrayList<>();
    public List<Integer> avatarResIds = new ArrayList<>();

    /**
     * Order matters: the four tables must be filled before the join loop, and users must be
     * complete before bindUsers samples from it.
     */
    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_random2popular, null, false);
        setContentView(contentView);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(true);

        llDialog = contentView.findViewById(R.id.ll_dialog);
        initNicknames();
        initCountries();
        initAges();
        initAvatars();
        // The loop bound comes from ages alone, so the other three lists need at least as many
        // entries or get() throws. Each list holds 30 entries here, which yields 30 cards.
        for (int i=0; i<ages.size(); i++){
            users.add(new UserCard(nicknames.get(i),ages.get(i),countries.get(i),avatarResIds.get(i)));
        }

        bindUsers();
        // dismiss() only starts the 200 ms exit animation, so navigation below runs while the
        // dialog is still fading out.
        contentView.findViewById(R.id.tv_chat_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A HomeActivity owner switches to its tab at index 1 and stays open.
                if(activity instanceof HomeActivity){
                    ((HomeActivity) activity).switchTab(1);
                }else {
                    // The route is matched on the simple class name string, so renaming that class
                    // would send it down the final branch instead. This branch posts goRecommend2
                    // and then goRecommend, and does not finish the activity.
                    if(activity.getClass().getSimpleName().equals("LiveActivity")){
                        EventBusBaseData data2=new EventBusBaseData();
                        data2.KEY=EventBusBaseData.goRecommend2;
                        EventBus.getDefault().post(data2);
                        EventBusBaseData data=new EventBusBaseData();
                        data.KEY=EventBusBaseData.goRecommend;
                        EventBus.getDefault().post(data);
                    }else {
                        // Every other owner is finished first, and then goRecommend is posted on
                        // the default EventBus.
                        activity.finish();
                        EventBusBaseData data=new EventBusBaseData();
                        data.KEY=EventBusBaseData.goRecommend;
                        EventBus.getDefault().post(data);
                    }
                }
            }
        });


        // The close icon only runs the animated dismissal and triggers no navigation.
        contentView.findViewById(R.id.iv_colse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Wraps each of the three on-screen slots in an ItemViewHolder. Holders are appended in slot
     * order, so holders index i drives slot i in the fill loop below.
     */
    private void bindUsers() {
        ImageView iv0 = contentView.findViewById(R.id.iv_0);
        ImageView iv1 = contentView.findViewById(R.id.iv_1);
        ImageView iv2= contentView.findViewById(R.id.iv_2);

        TextView tv0_name = contentView.findViewById(R.id.tv_0_name);
        TextView tv1_name = contentView.findViewById(R.id.tv_1_name);
        TextView tv2_name = contentView.findViewById(R.id.tv_2_name);

        TextView tv0_age = contentView.findViewById(R.id.tv_0_age);
        TextView tv1_age = contentView.findViewById(R.id.tv_1_age);
        TextView tv2_age = contentView.findViewById(R.id.tv_2_age);

        TextView tv0_country = contentView.findViewById(R.id.tv_0_area);
        TextView tv1_country = contentView.findViewById(R.id.tv_1_area);
        TextView tv2_country = contentView.findViewById(R.id.tv_2_area);

        ItemViewHolder one = new ItemViewHolder();
        one.avatar = iv0;
        one.ageText = tv0_age;
        one.areaText = tv0_country;
        one.nameText = tv0_name;


        ItemViewHolder two = new ItemViewHolder();
        two.avatar = iv1;
        two.ageText = tv1_age;
        two.areaText = tv1_country;
        two.nameText = tv1_name;

        ItemViewHolder three = new ItemViewHolder();
        three.avatar = iv2;
        three.ageText = tv2_age;
        three.areaText = tv2_country;
        three.nameText = tv2_name;

        holders.add(one);
        holders.add(two);
        holders.add(three);

        // Pick three distinct random users
        List<UserCard> tempList = new ArrayList<>();
        // Rejection sampling: indices are drawn from 0 to 29 until three cards not already picked
        // are held, with contains relying on UserCard.equals. For example, draws 7, 7, 12, 3 keep
        // cards 7, 12 and 3. users needs at least 30 entries with three distinct among them, or
        // this loop throws or never ends.
        while (tempList.size()<3){
            Random random = new Random();
            int id = random.nextInt(30);
            UserCard userCard = users.get(id);
            if(!tempList.contains(userCard)){
                tempList.add(userCard);
            }
        }

        // Card i goes to slot i. The age is a String, so it is set as text, and head is used as a
        // drawable resource id.
        for (int i = 0; i < tempList.size(); i++) {
            UserCard userCard = tempList.get(i);
            ItemViewHolder holder = holders.get(i);
            holder.nameText.setText(userCard.name);
            holder.areaText.setText(userCard.area);
            holder.avatar.setImageResource(userCard.head);
            holder.ageText.setText(userCard.age);
        }

    }

    /**
     * Each age sits at the same index as its name, country and avatar.
     */
    private void initAges() {
        ages.add("30");
        ages.add("24");
        ages.add("20");
        ages.add("27");
        ages.add("31");
        ages.add("27");
        ages.add("30");
        ages.add("26");
        ages.add("27");
        ages.add("23");
        ages.add("26");
        ages.add("31");
        ages.add("24");
        ages.add("25");
        ages.add("25");
        ages.add("23");
        ages.add("31");
        ages.add("29");
        ages.add("22");
        ages.add("28");
        ages.add("23");
        ages.add("30");
        ages.add("28");
        ages.add("26");
        ages.add("23");
        ages.add("27");
        ages.add("23");
        ages.add("22");
        ages.add("26");
        ages.add("27");
    }

    private void initCountries() {
        countries.add("India");
        countries.add("India");
        countries.add("Philippines");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("Philippines");
        countries.add("India");
        countries.add("Philippines");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("Vietnam");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("India");
        countries.add("Vietnam");
        countries.add("Vietnam");
        countries.add("India");
        countries.add("India");
    }

    /**
     * Resource ids in the same index order as the other tables; entry i becomes UserCard.head for
     * user i.
     */
    private void initAvatars() {
        avatarResIds.add(R.drawable.iv1);
        avatarResIds.add(R.drawable.iv2);
        avatarResIds.add(R.drawable.iv3);
        avatarResIds.add(R.drawable.iv4);
        avatarResIds.add(R.drawable.iv5);
        avatarResIds.add(R.drawable.iv6);
        avatarResIds.add(R.drawable.iv7);
        avatarResIds.add(R.drawable.iv8);
        avatarResIds.add(R.drawable.iv9);
        avatarResIds.add(R.drawable.iv10);
        avatarResIds.add(R.drawable.iv11);
        avatarResIds.add(R.drawable.iv12);
        avatarResIds.add(R.drawable.iv13);
        avatarResIds.add(R.drawable.iv14);
        avatarResIds.add(R.drawable.iv15);
        avatarResIds.add(R.drawable.iv16);
        avatarResIds.add(R.drawable.iv17);
        avatarResIds.add(R.drawable.iv18);
        avatarResIds.add(R.drawable.iv19);
        avatarResIds.add(R.drawable.iv20);
        avatarResIds.add(R.drawable.iv21);
        avatarResIds.add(R.drawable.iv22);
        avatarResIds.add(R.drawable.iv23);
        avatarResIds.add(R.drawable.iv24);
        avatarResIds.add(R.drawable.iv25);
        avatarResIds.add(R.drawable.iv26);
        avatarResIds.add(R.drawable.iv27);
        avatarResIds.add(R.drawable.iv28);
        avatarResIds.add(R.drawable.iv29);
        avatarResIds.add(R.drawable.iv30);
    }

    private void initNicknames() {
        nicknames.add("Amara😍");
        nicknames.add("Bela");
        nicknames.add("🍁Coral");
        nicknames.add("peachy");
        nicknames.add("Elina");
        nicknames.add("Fia");
        nicknames.add("Gaia");
        nicknames.add("Hana");
        nicknames.add("Ivy");
        nicknames.add("Juno");
        nicknames.add("Kira❤️");
        nicknames.add("lumi");
        nicknames.add("Mina👅");
        nicknames.add("Nora");
        nicknames.add("opal\uD83C\uDF3A");
        nicknames.add("pixie💋");
        nicknames.add("\uD83D\uDD25Queenie\uD83D\uDD25");
        nicknames.add("\uD83D\uDC83Rumi\uD83D\uDC83");
        nicknames.add("Sora✨✨✨");
        nicknames.add("Tessa");
        nicknames.add("Vera");
        nicknames.add("Wren\uD83D\uDC97\uD83D\uDC97");
        nicknames.add("Xena");
        nicknames.add("Yana Vale\uD83D\uDC40\uD83D\uDC40");
        nicknames.add("Zoe");
        nicknames.add("Alba");
        nicknames.add("Brisa❤️");
        nicknames.add("Cleo");
        nicknames.add("Dara");
        nicknames.add("Esme");


    }

    /**
     * True while the exit animation runs, so repeated dismiss calls start only one animation.
     */
    private boolean dismissing;

    /**
     * With no inflated views, this dismisses at once. Otherwise it scales the panel from 1 to 0.8
     * about its centre and fades the root from 1 to 0 over 200 ms. The real dismissal happens when
     * the fade ends.
     */
    public void dismissWithAnimation(final Runnable dismissTask) {
        if (llDialog == null || contentView == null) {
            dismissSuper();
            return;
        }
        if (dismissing) {
            return;
        }

        dismissing = true;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        llDialog.startAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(200);
        contentView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cleared before dismissing, so the dialog can be shown and animated out again
                // later.
                dismissing = false;
                dismissSuper();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Back-button cancellation also calls dismiss, so every close path goes through the animation;
     * only dismissSuper reaches Dialog.dismiss.
     */
    @Override
    public void dismiss() {
        dismissWithAnimation(null);
    }

    /**
     * Built once in initViews, holding 30 cards here.
     */
    public List<UserCard> users = new ArrayList<>();
    /**
     * Exactly three entries after bindUsers, one per visible slot.
     */
    public List<ItemViewHolder> holders= new ArrayList<>();
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }

    }

    @Override
    public void show() {
        try {
            if (!isShowing()) {
                // The dialog's context is a theme wrapper; the activity is its base.
                Context owner = ((ContextWrapper) getContext()).getBaseContext();
                if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
                    return;
                }

                // Activity.isDestroyed only exists from API 17, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if(owner instanceof Activity &&((Activity) owner).isDestroyed()){
                        return;
                    }
                }
                RuntimeState.retryCount = 0;
                // Count how many times the dialog was requested today
                String date = SpUtils.getString(AppContext.getContext(), PrefKeys.popularDialogShowDate,"");
                Date d=new Date();
                String time = new SimpleDateFormat("yyyy-MM-dd").format(d);
                if(date.equals(time)){
                    int day = SpUtils.getInt(AppContext.getContext(), PrefKeys.popularDialogShowCount,1);
                    SpUtils.putInt(AppContext.getContext(), PrefKeys.popularDialogShowCount,day+1);
                }else {
                    SpUtils.putInt(AppContext.getContext(), PrefKeys.popularDialogShowCount,1);
                }
                SpUtils.putString(AppContext.getContext(),PrefKeys.popularDialogShowDate,time);

                // The counter and date above are already written even when this check returns
                // without showing.
                if(!ServiceLocator.getService(TamiService.class).needShowRandomTopPopularDialog()){
                    return;
                }
                super.show();

                // The entrance mirrors the exit: the panel scales from 0.8 to 1 and the root fades
                // in, both over 200 ms.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(200);
                llDialog.startAnimation(scaleAnimation);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                alphaAnimation.setDuration(200);
                contentView.startAnimation(alphaAnimation);
            }
        }catch (Exception e){

        }

    }

    /**
     * Skips initViews as well, so no views or user tables exist.
     */
    public PopularUsersDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Reaches Dialog.dismiss directly, because calling the overridden dismiss here would restart
     * the animation.
     */
    private void dismissSuper() {
        super.dismiss();
    }


    public PopularUsersDialog setText(String text) {
        return this;
    }

    public PopularUsersDialog setStartText(String text) {
        return this;
    }
}
