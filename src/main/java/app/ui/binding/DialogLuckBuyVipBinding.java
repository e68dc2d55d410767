/*
 * Wraps one inflated dialog layout and gives callers typed references to its root ConstraintLayout
 * and 34 child views, so UI code can reach them without its own lookups. A caller either uses
 * inflate, which builds the view tree from R.layout.dialog_luckbuyvip and can add it to a parent,
 * or passes an already inflated tree to bind. bind looks up each child by id in one fixed order
 * and builds the object only when every lookup succeeds. The first missing id ends the search with
 * a NullPointerException that names that id. The object holds no state beyond the final view
 * references set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui2.R;

/**
 * ViewBinding
 */
public final class DialogLuckBuyVipBinding implements ViewBinding {

    /**
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Group.
     */
    @NonNull
    public final Group clickBeforeGroup;

    /**
     * SimpleDraweeView.
     */
    @NonNull
    public final SimpleDraweeView bao;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView click0BoxOff;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView click0BoxOpen;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView click0Glow;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView click1BoxOff;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView click1BoxOpen;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView click2BoxOff;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView click2BoxOpen;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView clickMid1BoxOff;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView clickMid1BoxOpen;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView clickMid1Glow;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView clickMid2BoxOff;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView clickMid2BoxOpen;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView clickMid3BoxOff;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView clickMid3BoxOpen;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView clickRight0BoxOff;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView clickRight0BoxOpen;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView clickRight0Glow;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView clickRight1BoxOff;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView clickRight1BoxOpen;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView clickRight2BoxOff;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView clickRight2BoxOpen;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView luckBox0;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView luckBox1;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView luckBox2;

    /**
     * SimpleDraweeView.
     */
    @NonNull
    public final SimpleDraweeView luckBoxOpen0;

    /**
     * SimpleDraweeView.
     */
    @NonNull
    public final SimpleDraweeView luckBoxOpen1;

    /**
     * SimpleDraweeView.
     */
    @NonNull
    public final SimpleDraweeView luckBoxOpen2;

    /**
     * ImageView.
     */
    @NonNull
    public final ImageView luckyBoxForYou;

    /**
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout dialog;

    /**
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout click0Layout;

    /**
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout clickMidLayout;

    /**
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout clickRightLayout;

    /**
     * Sets all of 35 parameters after initialization.
     *
     */
    private DialogLuckBuyVipBinding(
         @NonNull ConstraintLayout root,
         @NonNull Group clickBeforeGroup,
         @NonNull SimpleDraweeView bao,
         @NonNull ImageView click0BoxOff,
         @NonNull ImageView click0BoxOpen,
         @NonNull ImageView click0Glow,
         @NonNull ImageView click1BoxOff,
         @NonNull ImageView click1BoxOpen,
         @NonNull ImageView click2BoxOff,
         @NonNull ImageView click2BoxOpen,
         @NonNull ImageView clickMid1BoxOff,
         @NonNull ImageView clickMid1BoxOpen,
         @NonNull ImageView clickMid1Glow,
         @NonNull ImageView clickMid2BoxOff,
         @NonNull ImageView clickMid2BoxOpen,
         @NonNull ImageView clickMid3BoxOff,
         @NonNull ImageView clickMid3BoxOpen,
         @NonNull ImageView clickRight0BoxOff,
         @NonNull ImageView clickRight0BoxOpen,
         @NonNull ImageView clickRight0Glow,
         @NonNull ImageView clickRight1BoxOff,
         @NonNull ImageView clickRight1BoxOpen,
         @NonNull ImageView clickRight2BoxOff,
         @NonNull ImageView clickRight2BoxOpen,
         @NonNull ImageView luckBox0,
         @NonNull ImageView luckBox1,
         @NonNull ImageView luckBox2,
         @NonNull SimpleDraweeView luckBoxOpen0,
         @NonNull SimpleDraweeView luckBoxOpen1,
         @NonNull SimpleDraweeView luckBoxOpen2,
         @NonNull ImageView luckyBoxForYou,
         @NonNull ConstraintLayout dialog,
         @NonNull ConstraintLayout click0Layout,
         @NonNull ConstraintLayout clickMidLayout,
         @NonNull ConstraintLayout clickRightLayout)
    {
        // The root is stored privately and is exposed only through getRoot, so ViewBinding users
        // reach the layout root through the interface method. bind passes in the same rootView it
        // searched, cast to ConstraintLayout.
        this.root = root;
        // All fields are final, so these references stay fixed for the life of the binding. To
        // work with views from another inflation, a caller needs a new binding from inflate or
        // bind.
        this.clickBeforeGroup = clickBeforeGroup;
        // Arguments are matched by position, not by name. Most parameters share the type
        // ImageView, so swapping two of them in the call at the end of bind would still compile
        // and would quietly give a field the wrong view.
        this.bao = bao;
        this.click0BoxOff = click0BoxOff;
        this.click0BoxOpen = click0BoxOpen;
        this.click0Glow = click0Glow;
        this.click1BoxOff = click1BoxOff;
        this.click1BoxOpen = click1BoxOpen;
        this.click2BoxOff = click2BoxOff;
        this.click2BoxOpen = click2BoxOpen;
        this.clickMid1BoxOff = clickMid1BoxOff;
        this.clickMid1BoxOpen = clickMid1BoxOpen;
        this.clickMid1Glow = clickMid1Glow;
        this.clickMid2BoxOff = clickMid2BoxOff;
        this.clickMid2BoxOpen = clickMid2BoxOpen;
        this.clickMid3BoxOff = clickMid3BoxOff;
        this.clickMid3BoxOpen = clickMid3BoxOpen;
        this.clickRight0BoxOff = clickRight0BoxOff;
        this.clickRight0BoxOpen = clickRight0BoxOpen;
        this.clickRight0Glow = clickRight0Glow;
        this.clickRight1BoxOff = clickRight1BoxOff;
        this.clickRight1BoxOpen = clickRight1BoxOpen;
        this.clickRight2BoxOff = clickRight2BoxOff;
        this.clickRight2BoxOpen = clickRight2BoxOpen;
        // The three luckBox ImageViews and the three luckBoxOpen SimpleDraweeViews just below
        // carry indexes 0 to 2 in their names. Their lookups in bind use iv_luck_box_0 to 2 and
        // iv_luck_box_open_0 to 2.
        this.luckBox0 = luckBox0;
        this.luckBox1 = luckBox1;
        this.luckBox2 = luckBox2;
        this.luckBoxOpen0 = luckBoxOpen0;
        this.luckBoxOpen1 = luckBoxOpen1;
        this.luckBoxOpen2 = luckBoxOpen2;
        this.luckyBoxForYou = luckyBoxForYou;
        // dialog comes from its own lookup of ll_dialog and is separate from root. Its declared
        // type is ConstraintLayout, so the view with that id must be one, or the assignment in
        // bind throws ClassCastException.
        this.dialog = dialog;
        this.click0Layout = click0Layout;
        this.clickMidLayout = clickMidLayout;
        // This is the last assignment. The field list, the parameter list, this block and the
        // lookup order in bind all follow the same sequence, which makes it possible to check each
        // argument against its field line by line.
        this.clickRightLayout = clickRightLayout;
    }

    /**
     * Get the root of ConstraintLayout.
     *
     * @return The root of ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        // Returns the view bind was called with, not a view found by id. For a binding made by
        // inflate, this is the newly inflated tree, whether or not it was added to a parent.
        return root;
    }

    /**
     * Inflate the R.layout.dialog_luckbuyvip ui into an object DialogLuckBuyVipBinding.
     *
     * @param layoutInflater A LayoutInflater object corresponding to the android.view.LayoutInflater class.
     * @return An inflated DialogLuckBuyVipBinding object.
     */
    @NonNull
    public static DialogLuckBuyVipBinding inflate(@NonNull LayoutInflater layoutInflater)
    {
        // Delegates with no parent and attachToParent false. The inflater therefore builds no
        // parent LayoutParams for the root and adds the view nowhere; the caller must attach it.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflate the R.layout.dialog_luckbuyvip ui into an object DialogLuckBuyVipBinding.
     *
     * @param layoutInflater A LayoutInflater object corresponding to the android.view.LayoutInflater class.
     * @param viewGroup The view group. It may be null.
     * @param attachToParent Whether to attach to the parent.
     * @return An inflated DialogLuckBuyVipBinding object.
     */
    @NonNull
    public static DialogLuckBuyVipBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent)
    {
        // false is passed even when attaching is wanted, because with a non-null parent and
        // attachToRoot true LayoutInflater returns the parent rather than the inflated root, and
        // bind needs the root. A non-null viewGroup is still used to build the root's LayoutParams
        // from its layout attributes.
        View view = layoutInflater.inflate(R.layout.dialog_luckbuyvip, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null. The view is added before bind()
        // runs, so a missing child still leaves it attached.
        if (attachToParent) viewGroup.addView(view);
        // bind runs on the inflated root. If it throws, the caller gets no binding even though the
        // view tree has already been built.
        return bind(view);
    }

    /**
     * Bind the R.layout.dialog_luckbuyvip view to an object DialogLuckBuyVipBinding.
     *
     * @param rootView An inflated R.layout.dialog_luckbuyvip view.
     * @return An inflated DialogLuckBuyVipBinding object.
     */
    @NonNull
    public static DialogLuckBuyVipBinding bind(@NonNull View rootView)
    {
        // Initialize the view id.
        int id = R.id.grop_click_before;

        // Find the view by id.
        Group clickBeforeGroup = rootView.findViewById(id);

        // Each check guards the next lookup. A null at any level skips every deeper block and
        // drops to the throw at the bottom, so lookups after the first missing view never run.
        if (clickBeforeGroup != null)
        {
            // id is reassigned before every lookup. That lets the code after the nested blocks
            // report exactly which id failed without tracking it in another variable.
            id = R.id.iv_bao;
            // findViewById is generic, so the cast to the declared type happens at this
            // assignment. If the view with iv_bao is not a SimpleDraweeView, a ClassCastException
            // is thrown here instead of the missing-view exception.
            SimpleDraweeView bao = rootView.findViewById(id);

            // findViewById searches rootView and all of its descendants, so a required view may
            // sit at any depth in the layout, not only directly under the root.
            if (bao != null)
            {
                id = R.id.iv_click_after_0_box_off;
                ImageView click0BoxOff = rootView.findViewById(id);

                // This is lookup 3 of 34. If it fails, id still holds iv_click_after_0_box_off
                // when control reaches the throw.
                if (click0BoxOff != null)
                {
                    // The lookup order is fixed in code, so when several views are missing only
                    // the earliest one in this sequence appears in the exception. Restoring it can
                    // surface the next missing view on the following run.
                    id = R.id.iv_click_after_0_box_open;
                    ImageView click0BoxOpen = rootView.findViewById(id);

                    // The box_off and box_open views are looked up in pairs for each slot. Both
                    // members of a pair are required, so a layout that drops either one fails to
                    // bind.
                    if (click0BoxOpen != null)
                    {
                        id = R.id.iv_click_after_0_guang;
                        // The click0Glow field can be marked non-null only because bind refuses to
                        // build a binding when iv_click_after_0_guang is absent.
                        ImageView click0Glow = rootView.findViewById(id);

                        if (click0Glow != null)
                        {
                            id = R.id.iv_click_after_1_box_off;
                            ImageView click1BoxOff = rootView.findViewById(id);

                            // If the layout defines the same id twice, findViewById returns the
                            // first match in its depth-first walk of the tree, so only that view
                            // is bound.
                            if (click1BoxOff != null)
                            {
                                id = R.id.iv_click_after_1_box_open;
                                ImageView click1BoxOpen = rootView.findViewById(id);

                                if (click1BoxOpen != null)
                                {
                                    id = R.id.iv_click_after_2_box_off;
                                    ImageView click2BoxOff = rootView.findViewById(id);

                                    if (click2BoxOff != null)
                                    {
                                        id = R.id.iv_click_after_2_box_open;
                                        ImageView click2BoxOpen = rootView.findViewById(id);

                                        // The click slots 0, 1 and 2 are resolved at this point.
                                        // The mid and right families follow in the same
                                        // off-then-open order, and slots mid1 and right0 also have
                                        // a glow view.
                                        if (click2BoxOpen != null)
                                        {
                                            id = R.id.iv_click_after_mid1_box_off;
                                            ImageView clickMid1BoxOff = rootView.findViewById(id);

                                            if (clickMid1BoxOff != null)
                                            {
                                                id = R.id.iv_click_after_mid1_box_open;
                                                ImageView clickMid1BoxOpen = rootView.findViewById(id);

                                                // Example: with iv_click_after_mid1_box_open absent,
                                                // lookups 1 to 10 succeed and id is set to that id
                                                // two lines up. findViewById then returns null here,
                                                // control skips the remaining 23 lookups, and the
                                                // exception reads "Missing required view with ID:"
                                                // followed by that entry's full resource name.
                                                if (clickMid1BoxOpen != null)
                                                {
                                                    id = R.id.iv_click_after_mid1_guang;
                                                    ImageView clickMid1Glow = rootView.findViewById(id);

                                                    if (clickMid1Glow != null)
                                                    {
                                                        // mid2 and mid3 have no glow view, so their blocks
                                                        // look up only the off and open ids.
                                                        id = R.id.iv_click_after_mid2_box_off;
                                                        ImageView clickMid2BoxOff = rootView.findViewById(id);

                                                        if (clickMid2BoxOff != null)
                                                        {
                                                            id = R.id.iv_click_after_mid2_box_open;
                                                            ImageView clickMid2BoxOpen = rootView.findViewById(id);

                                                            if (clickMid2BoxOpen != null)
                                                            {
                                                                id = R.id.iv_click_after_mid3_box_off;
                                                                ImageView clickMid3BoxOff = rootView.findViewById(id);

                                                                if (clickMid3BoxOff != null)
                                                                {
                                                                    id = R.id.iv_click_after_mid3_box_open;
                                                                    ImageView clickMid3BoxOpen = rootView.findViewById(id);

                                                                    // Nesting grows by one level for each required view.
                                                                    // Adding a view means adding its field, constructor
                                                                    // parameter, assignment and argument, plus one more
                                                                    // nested lookup block, all in the same position.
                                                                    if (clickMid3BoxOpen != null)
                                                                    {
                                                                        id = R.id.iv_click_after_right0_box_off;
                                                                        ImageView clickRight0BoxOff = rootView.findViewById(id);

                                                                        // The right family starts at index 0, while the mid
                                                                        // family starts at 1. The ids passed here, not the
                                                                        // field names, decide which view each field
                                                                        // receives.
                                                                        if (clickRight0BoxOff != null)
                                                                        {
                                                                            id = R.id.iv_click_after_right0_box_open;
                                                                            ImageView clickRight0BoxOpen = rootView.findViewById(id);

                                                                            if (clickRight0BoxOpen != null)
                                                                            {
                                                                                // Glow views exist only for slot 0, mid1 and right0,
                                                                                // which are the first slot of each family.
                                                                                id = R.id.iv_click_after_right0_guang;
                                                                                ImageView clickRight0Glow = rootView.findViewById(id);

                                                                                if (clickRight0Glow != null)
                                                                                {
                                                                                    id = R.id.iv_click_after_right1_box_off;
                                                                                    ImageView clickRight1BoxOff = rootView.findViewById(id);

                                                                                    if (clickRight1BoxOff != null)
                                                                                    {
                                                                                        id = R.id.iv_click_after_right1_box_open;
                                                                                        ImageView clickRight1BoxOpen = rootView.findViewById(id);

                                                                                        if (clickRight1BoxOpen != null)
                                                                                        {
                                                                                            id = R.id.iv_click_after_right2_box_off;
                                                                                            ImageView clickRight2BoxOff = rootView.findViewById(id);

                                                                                            if (clickRight2BoxOff != null)
                                                                                            {
                                                                                                id = R.id.iv_click_after_right2_box_open;
                                                                                                ImageView clickRight2BoxOpen = rootView.findViewById(id);

                                                                                                // Lookup 23 of 34 closes the right family. Every
                                                                                                // lookup after it is a standalone view rather than
                                                                                                // an off/open pair.
                                                                                                if (clickRight2BoxOpen != null)
                                                                                                {
                                                                                                    id = R.id.iv_luck_box_0;
                                                                                                    ImageView luckBox0 = rootView.findViewById(id);

                                                                                                    // luckBox0 to 2 are plain ImageViews, while the open
                                                                                                    // variants below are Fresco SimpleDraweeViews. The
                                                                                                    // two sets of fields therefore cannot be
                                                                                                    // interchanged, even though their ids use the same
                                                                                                    // numbering.
                                                                                                    if (luckBox0 != null)
                                                                                                    {
                                                                                                        id = R.id.iv_luck_box_1;
                                                                                                        ImageView luckBox1 = rootView.findViewById(id);

                                                                                                        if (luckBox1 != null)
                                                                                                        {
                                                                                                            id = R.id.iv_luck_box_2;
                                                                                                            ImageView luckBox2 = rootView.findViewById(id);

                                                                                                            if (luckBox2 != null)
                                                                                                            {
                                                                                                                id = R.id.iv_luck_box_open_0;
                                                                                                                SimpleDraweeView luckBoxOpen0 = rootView.findViewById(id);

                                                                                                                // SimpleDraweeView extends ImageView, so an
                                                                                                                // ImageView variable could hold it. The reverse does
                                                                                                                // not hold: a plain ImageView under these ids would
                                                                                                                // fail the cast at the assignment.
                                                                                                                if (luckBoxOpen0 != null)
                                                                                                                {
                                                                                                                    id = R.id.iv_luck_box_open_1;
                                                                                                                    SimpleDraweeView luckBoxOpen1 = rootView.findViewById(id);

                                                                                                                    if (luckBoxOpen1 != null)
                                                                                                                    {
                                                                                                                        id = R.id.iv_luck_box_open_2;
                                                                                                                        SimpleDraweeView luckBoxOpen2 = rootView.findViewById(id);

                                                                                                                        if (luckBoxOpen2 != null)
                                                                                                                        {
                                                                                                                            id = R.id.iv_lucybox_foryou;
                                                                                                                            // The id here, iv_lucybox_foryou, is spelled
                                                                                                                            // differently from the field name luckyBoxForYou.
                                                                                                                            // The field name plays no part in the lookup, so a
                                                                                                                            // renamed id in the layout must be matched on this
                                                                                                                            // line.
                                                                                                                            ImageView luckyBoxForYou = rootView.findViewById(id);

                                                                                                                            if (luckyBoxForYou != null)
                                                                                                                            {
                                                                                                                                id = R.id.ll_dialog;
                                                                                                                                // findViewById also tests rootView itself before its
                                                                                                                                // children, so if the root carried the ll_dialog id,
                                                                                                                                // this would return the root.
                                                                                                                                ConstraintLayout dialog = rootView.findViewById(id);

                                                                                                                                if (dialog != null)
                                                                                                                                {
                                                                                                                                    // The three parent_click_after layouts are resolved
                                                                                                                                    // last, after all the views whose names share their
                                                                                                                                    // prefixes. A missing container is reported only if
                                                                                                                                    // every one of those earlier views was found.
                                                                                                                                    id = R.id.parent_click_after_0;
                                                                                                                                    ConstraintLayout click0Layout = rootView.findViewById(id);

                                                                                                                                    if (click0Layout != null)
                                                                                                                                    {
                                                                                                                                        // This is lookup 33. ConstraintLayout is required
                                                                                                                                        // here, so changing this container to another layout
                                                                                                                                        // class in XML means updating the field, the
                                                                                                                                        // parameter and this local together.
                                                                                                                                        id = R.id.parent_click_after_mid;
                                                                                                                                        ConstraintLayout clickMidLayout = rootView.findViewById(id);

                                                                                                                                        if (clickMidLayout != null)
                                                                                                                                        {
                                                                                                                                            id = R.id.parent_click_after_right;
                                                                                                                                            ConstraintLayout clickRightLayout = rootView.findViewById(id);

                                                                                                                                            // This is reached only when all 34 lookups returned
                                                                                                                                            // non-null, which is what backs the @NonNull
                                                                                                                                            // annotations on the fields. The cast of rootView to
                                                                                                                                            // ConstraintLayout is checked only at run time, so
                                                                                                                                            // passing a view of another type makes bind throw
                                                                                                                                            // ClassCastException instead of returning.
                                                                                                                                            if (clickRightLayout != null) return new DialogLuckBuyVipBinding(
                                                                                                                                             (ConstraintLayout)rootView,
                                                                                                                                             clickBeforeGroup,
                                                                                                                                             bao,
                                                                                                                                             click0BoxOff,
                                                                                                                                             click0BoxOpen,
                                                                                                                                             click0Glow,
                                                                                                                                             click1BoxOff,
                                                                                                                                             click1BoxOpen,
                                                                                                                                             click2BoxOff,
                                                                                                                                             click2BoxOpen,
                                                                                                                                             clickMid1BoxOff,
                                                                                                                                             clickMid1BoxOpen,
                                                                                                                                             clickMid1Glow,
                                                                                                                                             clickMid2BoxOff,
                                                                                                                                             clickMid2BoxOpen,
                                                                                                                                             clickMid3BoxOff,
                                                                                                                                             clickMid3BoxOpen,
                                                                                                                                             clickRight0BoxOff,
                                                                                                                                             clickRight0BoxOpen,
                                                                                                                                             clickRight0Glow,
                                                                                                                                             clickRight1BoxOff,
                                                                                                                                             clickRight1BoxOpen,
                                                                                                                                             clickRight2BoxOff,
                                                                                                                                             clickRight2BoxOpen,
                                                                                                                                             luckBox0,
                                                                                                                                             luckBox1,
                                                                                                                                             luckBox2,
                                                                                                                                             luckBoxOpen0,
                                                                                                                                             luckBoxOpen1,
                                                                                                                                             luckBoxOpen2,
                                                                                                                                             luckyBoxForYou,
                                                                                                                                             dialog,
                                                                                                                                             click0Layout,
                                                                                                                                             clickMidLayout,
                                                                                                                                             clickRightLayout
                                                                                                                                            );
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when any check above failed. id still holds the id of the failed lookup, because
        // no deeper block ran to reassign it. getResourceName turns the int into the full
        // package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as an unchecked NullPointerException, so callers of inflate
        // or bind are not forced to handle it. A layout change that removes any of the 34 ids
        // therefore shows up here at run time rather than at compile time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
