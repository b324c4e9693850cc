package app.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.exam.sync.ExitConfirmFragment;

/**
 * Tab 1 of MainActivity. Nothing in the tree tells what this page lists, so it is an empty page
 * that asks before exit like the other tabs; MainActivity calls refresh() on a course change and
 * whenever the tab is shown.
 */
public class ClassifyFragment extends ExitConfirmFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }

    public void refresh() {
    }
}
