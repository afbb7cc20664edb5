/*
 * Top-bar listener that finishes the screen's activity when the button with flag 1 is pressed;
 * every other flag is ignored.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tencent.wework.common.views.TopBarView;

/** Top bar of a screen (an activity, or the activity of a fragment): button 1 closes it. */
public class TopBarClickListener implements TopBarView.OnButtonClickedListener {

    private final Activity activity;
    private final Fragment fragment;

    public TopBarClickListener(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public TopBarClickListener(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public void onTopBarViewButtonClicked(View view, int flag) {
        // Each constructor sets exactly one of the two fields. A fragment's activity is read at
        // click time and is null once the fragment is detached, and then the click does nothing.
        Activity host = activity != null ? activity : fragment.getActivity();
        if (flag == 1 && host != null) {
            host.finish();
        }
    }
}
