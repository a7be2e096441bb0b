/*
 * Shows a list of HubBinDto2 rows in a fragment and refreshes it from events posted on the default
 * EventBus. The adapter given to the constructor is attached to the RecyclerView in onCreateView.
 * The fragment is registered from onCreate until onDestroy. ChangeHubBinEvent redraws two rows by
 * position, while ChangeHubBinEventAll replaces the adapter's whole list. Both handlers run on the
 * main thread, read the adapter back from the RecyclerView, and return early when none is
 * attached.
 */
package com.zentarel.it.wespocket.adapter.shelfJob;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.it.wespocket.R;
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubBinDto2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccurateShelfHubBin extends Fragment {
    private View viewCourse;
    private RecyclerView recyclerView;
    private HubBinDtoAdapter hubBinDtoAdapter;

    public AccurateShelfHubBin() {

    }

    /**
     * The adapter is kept until onCreateView attaches it. With the no-argument constructor it
     * stays null, so the list has no adapter and both event handlers return early.
     */
    public AccurateShelfHubBin(HubBinDtoAdapter hubBinDtoAdapter) {
        this.hubBinDtoAdapter = hubBinDtoAdapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewCourse = inflater.inflate(R.layout.item_empty_item, container, false);
        recyclerView = viewCourse.findViewById(R.id.rv_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(hubBinDtoAdapter);
        return viewCourse;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeElement(ChangeHubBinEvent changeHubBinEvent) {
        HubBinDto2 hubBinDto2a = changeHubBinEvent.getHubBinDto2a();
        int indexA = changeHubBinEvent.getIndexA();

        HubBinDto2 hubBinDto2b = changeHubBinEvent.getHubBinDto2b();
        int indexB = changeHubBinEvent.getIndexB();
        // The adapter is read back from the RecyclerView, so the field follows whatever adapter is
        // actually attached.
        this.hubBinDtoAdapter = (HubBinDtoAdapter) recyclerView.getAdapter();
        if (hubBinDtoAdapter == null) {
            return;
        }
        // The DTO is passed as a payload, but the adapter only overrides the two-argument
        // onBindViewHolder, which reads the row from its own list. That list must therefore
        // already hold the new items at both indexes. For indexA 0 and indexB 3, only rows 0 and 3
        // are redrawn.
        hubBinDtoAdapter.notifyItemChanged(indexA, hubBinDto2a);
        hubBinDtoAdapter.notifyItemChanged(indexB, hubBinDto2b);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeHubBinEventAll(ChangeHubBinEventAll hubBinEventAll) {
        List<HubBinDto2> hubBinDto2List = hubBinEventAll.getHubBinDto2List();
        this.hubBinDtoAdapter = (HubBinDtoAdapter) recyclerView.getAdapter();
        if (hubBinDtoAdapter == null) {
            return;
        }
        // The poster's list is adopted by reference, not copied, so later changes to it appear on
        // the next bind.
        this.hubBinDtoAdapter.setHubBinDtoList(hubBinDto2List);
        this.hubBinDtoAdapter.notifyDataSetChanged();
        // Setting the same adapter again makes RecyclerView drop its current views and bind every
        // row afresh.
        recyclerView.setAdapter(hubBinDtoAdapter);
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Carries the replacement list for the whole bin view, held by reference.
     */
    public static class ChangeHubBinEventAll {
        List<HubBinDto2> hubBinDto2List;

        public ChangeHubBinEventAll(List<HubBinDto2> hubBinDto2List) {
            this.hubBinDto2List = hubBinDto2List;
        }

        public List<HubBinDto2> getHubBinDto2List() {
            return hubBinDto2List;
        }
    }

    /**
     * Carries two rows to redraw, each as its new DTO plus its position in the adapter's list.
     */
    public static class ChangeHubBinEvent {
        HubBinDto2 hubBinDto2a;
        int indexA;
        HubBinDto2 hubBinDto2b;
        int indexB;

        public ChangeHubBinEvent(HubBinDto2 hubBinDto2a, int indexA, HubBinDto2 hubBinDto2b, int indexB) {

            this.hubBinDto2a = hubBinDto2a;
            this.indexA = indexA;
            this.hubBinDto2b = hubBinDto2b;
            this.indexB = indexB;
        }

        public HubBinDto2 getHubBinDto2a() {
            return hubBinDto2a;
        }

        public int getIndexA() {
            return indexA;
        }

        public HubBinDto2 getHubBinDto2b() {
            return hubBinDto2b;
        }

        public int getIndexB() {
            return indexB;
        }
    }
}
