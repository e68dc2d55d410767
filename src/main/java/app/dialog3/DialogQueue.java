/*
 * Singleton that orders Dialog2 dialogs by priority, where a smaller number ranks higher, and lets
 * a higher-ranked dialog preempt the one on screen. addDialog stores a caller-built DialogParam in
 * a shared list and installs show and dismiss listeners that keep the param's showing and
 * prepareShow flags in step. showOrQueue or showTopDelayed then display a dialog, preempting only
 * when the newcomer ranks strictly higher. A normal dismissal drops the param and shows the top
 * remaining entry if it is still waiting, while a crowded-out dismissal keeps the param listed for
 * later. dismissAll and clear reset those flags before emptying the list.
 */
package app.dialog3;

import app.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogQueue {

    /**
     * Lower numbers win every comparison here, so PRIORITY_1 outranks the rest. A Builder left
     * without setPriority yields 0, which outranks even PRIORITY_1.
     */
    public static final int PRIORITY_1 = 1;
    public static final int PRIORITY_2 = 2;
    public static final int PRIORITY_3 = 3;
    public static final int PRIORITY_4 = 4;
    public static final int PRIORITY_5 = 5;

    private static DialogQueue instance;
    /**
     * Null until the first addDialog, and showOrQueue reads null as nothing ever queued.
     * dismissAll and clear only empty the list, so after the first add it stays non-null.
     */
    private List<DialogParam> dialogs;

    private DialogQueue() {

    }

    public static DialogQueue getInstance() {
        // The second null check inside the class lock stops two racing first calls from each
        // building a queue.
        if (instance == null) {
            synchronized (DialogQueue.class) {
                if (instance == null) {
                    instance = new DialogQueue();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the param with the smallest priority number. Ties go to the earliest added, because
     * only a strictly smaller value replaces the current pick. Example: priorities [3, 1, 1]
     * select index 1. An empty or never-created list gives null. Elements need no null check
     * because addDialog is the only place that inserts, and it rejects null.
     */
    private synchronized DialogParam findTopDialog() {
        if (dialogs != null) {
            int topPriority = -1;
            int topIndex = -1;

            int count = dialogs.size();
            for (int i = 0; i < count; i++) {
                DialogParam param = dialogs.get(i);
                if (i == 0) {
                    topPriority = param.getPriority();
                    topIndex = 0;
                } else {
                    if (param.getPriority() < topPriority) {
                        topPriority = param.getPriority();
                        topIndex = i;
                    }
                }
            }

            return topIndex != -1 ? dialogs.get(topIndex) : null;
        }

        return null;
    }

    /**
     * Returns the first param whose showing flag is set. Only the ShowListener installed by
     * addDialog sets that flag, so a dialog shown without being added is never found here.
     */
    private synchronized DialogParam findShowingDialog() {
        if (dialogs != null) {
            int count = dialogs.size();
            for (int i = 0; i < count; i++) {
                DialogParam param = dialogs.get(i);
                if (param != null && param.getDialog() != null && param.isShowing()) {
                    return param;
                }
            }
        }
        return null;
    }

    /**
     * Shows notifyParam when nothing is on screen, or lets it preempt the showing dialog when its
     * priority number is strictly smaller. Otherwise it does nothing, and in no case is
     * notifyParam put in the list. Example: with a priority-3 dialog showing, an incoming 1
     * preempts, while an incoming 3 or 4 is dropped. Its list reads go through the synchronized
     * finders.
     */
    private void showOrPreempt(DialogParam notifyParam) {
        if (notifyParam != null && notifyParam.getDialog() != null) {
            DialogParam showingParam = findShowingDialog();

            // 没有正在显示的则显示
            if (showingParam == null) {
                // canShow gates the call, and a dialog that refuses is skipped here, not retried.
                if (notifyParam.getDialog().canShow())
                    notifyParam.getDialog().show();
                return;
            }

            // 优先级更高的弹窗尝试抢占
            if (notifyParam.getPriority() < showingParam.getPriority()) {
                if (notifyParam.getDialog().canShow()) {
                    notifyParam.getDialog().show();
                    showingParam.getDialog().setPendingDismiss(true); // 同时触发被抢占弹窗的dismiss
                    // Marking the preempted param as waiting lets showTopIfReady bring it back
                    // once the newcomer is dismissed normally and this param is again the top
                    // entry.
                    showingParam.setPrepareShow(true);
                }
            }
        }
    }

    /**
     * Called after a normal dismissal. Only the single top entry is considered, and it is shown
     * only if it is still waiting (prepareShow) and canShow agrees. A lower ready entry is not
     * tried when the top one fails either test.
     */
    private synchronized void showTopIfReady() {
        DialogParam topParam = findTopDialog();
        if (topParam != null && topParam.isPrepareShow() && topParam.getDialog().canShow()) {
            topParam.getDialog().show();
        }
    }

    /**
     * 必须先设置弹窗的优先级再添加到队列中
     */
    public synchronized void addDialog(final DialogParam param) {
        // Adding displays nothing; call showOrQueue or showTopDelayed afterwards. Adding the same
        // param twice lists it twice, and a normal dismissal removes only the first copy.
        if (param != null && param.getDialog() != null) {
            if (dialogs == null) dialogs = new ArrayList<>();

            // 弹窗状态监听
            param.getDialog().setOnShowListener(new ShowListener() {
                @Override
                public void onShow() {
                    // Once visible the param is no longer waiting, so showTopIfReady will not show
                    // it again while it is up.
                    param.setShowing(true);
                    param.setPrepareShow(false);
                }
            });
            param.getDialog().setOnDismissListener(new DismissListener() {
                @Override
                public void onDismiss(boolean isCrowdOut) {
                    param.setShowing(false);
                    // A crowded-out dialog stays in the list and becomes eligible for
                    // showTopIfReady again.
                    if (isCrowdOut) {
                        param.setPrepareShow(true);
                    } else {
                        // The param is removed before showTopIfReady runs, so the dismissed entry
                        // cannot be picked as top again.
                        dialogs.remove(param);
                        showTopIfReady();
                    }
                }
            });

            dialogs.add(param);
        }
    }

    public synchronized void dismissAll() {
        if (dialogs != null) {
            // 在dismiss之前先修改prepare状态，使其不会触发自动弹窗逻辑
            int size = dialogs.size();
            for (int i = 0; i < size; i++) {
                if (dialogs.get(i) != null) {
                    dialogs.get(i).setPrepareShow(false);
                }
            }

            // This second pass runs unconditionally, unlike clear(false), and gives every listed
            // dialog setPendingDismiss(false) before the list is emptied.
            int count = dialogs.size();
            for (int i = 0; i < count; i++) {
                if (dialogs.get(i) != null) {
                    Dialog2 dialog2 = dialogs.get(i).getDialog();
                    if (dialog2 != null) dialog2.setPendingDismiss(false);
                }
            }
            dialogs.clear();
        }
    }

    /**
     * With clearDismiss true this does the same as dismissAll. With false, no dialog gets a call:
     * only the flags are reset and the list is emptied. The listeners still hold the old params,
     * so a later dismissal removes nothing and showTopIfReady finds an empty list.
     */
    public synchronized void clear(boolean clearDismiss) {
        if (dialogs != null) {
            // 在dismiss之前先修改prepare状态，使其不会触发自动弹窗逻辑
            int size = dialogs.size();
            for (int i = 0; i < size; i++) {
                if (dialogs.get(i) != null) {
                    dialogs.get(i).setPrepareShow(false);
                }
            }

            if (clearDismiss) {
                int count = dialogs.size();
                for (int i = 0; i < count; i++) {
                    if (dialogs.get(i) != null) {
                        Dialog2 dialog2 = dialogs.get(i).getDialog();
                        if (dialog2 != null) dialog2.setPendingDismiss(false);
                    }
                }
            }
            dialogs.clear();
        }
    }

    /**
     * Hands the lookup to ThreadUtils.postDelayed, so the top entry is chosen from the list as it
     * stands when the runnable runs, not when this method is called. An empty list at that point
     * does nothing.
     */
    public synchronized void showTopDelayed() {
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogParam topParam = findTopDialog();
                if (topParam != null) {
                    showOrPreempt(topParam);
                }
            }
        }, 500L);
    }

    /**
     * Shows directly only while no list has ever been created. After the first addDialog, even an
     * emptied list sends the call through showOrPreempt. In neither path is param added to the
     * list.
     */
    public synchronized void showOrQueue(DialogParam param) {
        if (param != null && param.getDialog() != null) {
            if (dialogs == null) {  // 没有队列则直接显示
                if (param.getDialog().canShow()) {
                    param.getDialog().show();
                }
            } else {
                showOrPreempt(param);
            }
        }
    }

    /**
     * Per-dialog record that the queue reads and its listeners update. The private constructor
     * means instances come only from Builder, and showing always starts false.
     */
    public static class DialogParam {
        // 优先级，数值越小，优先级越高
        private int priority;
        // 是否预备显示, 如果当前有显示的弹窗，则用该参数控制弹窗是否进行显示或已抢占显示队列或未抢占显示队列等待显示
        private boolean prepareShow;
        // 是否正在显示
        private boolean showing;
        private Dialog2 dialog;

        public Dialog2 getDialog() {
            return dialog;
        }

        public int getPriority() {
            return priority;
        }

        public boolean isPrepareShow() {
            return prepareShow;
        }

        public boolean isShowing() {
            return showing;
        }

        public void setDialog(Dialog2 dialog) {
            this.dialog = dialog;
        }

        public void setPrepareShow(boolean prepareShow) {
            this.prepareShow = prepareShow;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setShowing(boolean showing) {
            this.showing = showing;
        }

        private DialogParam(Builder builder) {
            this.dialog = builder.dialog;
            this.priority = builder.priority;
            this.prepareShow = builder.prepareShow;
        }

        /**
         * prepareShow defaults to true, so a newly added entry already counts as waiting for
         * showTopIfReady. priority defaults to 0 unless set.
         */
        public static class Builder {
            // 优先级，数值越小，优先级越高
            private int priority;
            // 是否预备显示, 如果当前有显示的弹窗，则用该参数控制该弹窗是否进行抢占显示或者未抢占显示队列等待显示
            private boolean prepareShow = true;
            private Dialog2 dialog;

            public DialogParam build() {
                return new DialogParam(this);
            }

            public Builder setDialog(Dialog2 dialog) {
                this.dialog = dialog;
                return this;
            }

            public Builder setPrepareShow(boolean prepareShow) {
                this.prepareShow = prepareShow;
                return this;
            }

            public Builder setPriority(int priority) {
                this.priority = priority;
                return this;
            }
        }
    }
}
