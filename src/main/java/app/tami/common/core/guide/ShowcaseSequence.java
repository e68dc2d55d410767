/*
 * Keeps a queue of steps and a done flag stored in the MaterialShowcaseView preferences under
 * sequenceId. start returns at once when the flag is set; otherwise showNext takes the head of the
 * queue, shows it, and calls itself again when that step is dismissed. Once the queue is empty the
 * flag is written, so the sequence is recorded only after its last step closes.
 */
package app.tami.common.core.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.belrivex.tami.common.guideview.MaterialShowcaseView;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Shows guide steps one after another, each after the configured delay. A sequence id is shown
 * once: finishing it is saved until MaterialShowcaseView.resetSingleUse clears it.
 */
public class ShowcaseSequence {

    private final Queue<MaterialShowcaseView> showcases = new LinkedList<>();
    private final SharedPreferences prefs;
    private final String sequenceId;
    /**
     * Defaults to a new config whose delay is 0, so steps show without delay until setConfig is
     * called; the delay is read again at each step.
     */
    private ShowcaseConfig config = new ShowcaseConfig();

    public ShowcaseSequence(Activity activity, String sequenceId) {
        this.prefs = activity.getSharedPreferences(MaterialShowcaseView.PREFS_NAME, Context.MODE_PRIVATE);
        this.sequenceId = sequenceId;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public void addShowcase(MaterialShowcaseView showcase) {
        showcases.add(showcase);
    }

    public void start(ViewGroup root) {
        if (prefs.getBoolean(sequenceId, false)) {
            return;
        }
        showNext(root);
    }

    private void showNext(final ViewGroup root) {
        MaterialShowcaseView showcase = showcases.poll();
        if (showcase == null) {
            // An empty queue at start also ends up here, marking the sequence done without showing
            // anything.
            prefs.edit().putBoolean(sequenceId, true).apply();
            return;
        }
        showcase.addDismissListener(new MaterialShowcaseView.DismissListener() {
            @Override
            public void onDismiss() {
                showNext(root);
            }
        });
        showcase.show(root, config.getDelay());
    }
}
