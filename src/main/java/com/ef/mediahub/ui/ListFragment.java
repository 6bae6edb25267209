/*
 * Lays out a vertical RecyclerView with dividers around an adapter the subclass builds, then
 * starts a cursor loader with this fragment as its callbacks. Subclasses therefore supply
 * prepareAdapter and the LoaderCallbacks methods. prepareAdapter runs before the adapter is
 * attached, and the loader starts only once the host activity is created, under the
 * coreLoaderToken id.
 */
package com.ef.mediahub.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.mediahub.R;
import com.ef.mediahub.components.DividerItemDecoration;
import com.ef.mediahub.ui.viewholders.ViewHolder;

public abstract class ListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    protected RecyclerView.Adapter<? extends ViewHolder> adapter;
    /**
     * Loader id passed to initLoader in onActivityCreated; it is 0 unless a subclass sets it
     * before then.
     */
    protected int coreLoaderToken = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tag, container, false);
        // Must fill adapter before setAdapter below, since the RecyclerView takes whatever the
        // field holds at that point.
        prepareAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.addItemDecoration(new DividerItemDecoration(requireActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LoaderManager.getInstance(this).initLoader(coreLoaderToken, Bundle.EMPTY, this);
    }

    @Override
    public void onCommandProgress(Bundle command) {

    }

    protected abstract void prepareAdapter();

    public interface ListItemListener {
        void onClick(Bundle bundle);
    }
}
