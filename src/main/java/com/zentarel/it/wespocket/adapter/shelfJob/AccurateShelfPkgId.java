/*
 * Shows HubShelfJobDetailDto rows in a fragment through a ShelfJobDetailAdapter, and replaces them
 * when a ChangePkgIdEvent is posted on the default EventBus. The fragment registers in onCreate
 * and unregisters in onDestroy. The handler runs on the main thread, sorts the incoming list in
 * place by the DTO's natural order, and hands it to the adapter attached to the RecyclerView.
 * AccurateShelfJobDetailAdapter uses getShelfJobDetailAdapter to copy lists between instances of
 * this fragment.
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
import com.zentarel.it.wespocket.net.rsp.warehouse.info.HubShelfJobDetailDto;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccurateShelfPkgId extends Fragment {
    private View viewCourse;

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setShelfJobDetailAdapter(ShelfJobDetailAdapter shelfJobDetailAdapter) {
        this.shelfJobDetailAdapter = shelfJobDetailAdapter;
    }

    public void setViewCourse(View viewCourse) {
        this.viewCourse = viewCourse;
    }

    public View getViewCourse() {
        return viewCourse;
    }

    public ShelfJobDetailAdapter getShelfJobDetailAdapter() {
        return shelfJobDetailAdapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private RecyclerView recyclerView;
    private ShelfJobDetailAdapter shelfJobDetailAdapter;

    public AccurateShelfPkgId() {

    }

    /**
     * The adapter given here is attached in onCreateView. With the no-argument constructor it
     * stays null unless setShelfJobDetailAdapter is called first.
     */
    public AccurateShelfPkgId(ShelfJobDetailAdapter shelfJobDetailAdapter) {
        this.shelfJobDetailAdapter = shelfJobDetailAdapter;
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
        recyclerView.setAdapter(shelfJobDetailAdapter);
        return viewCourse;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeElement(ChangePkgIdEvent changePkgIdEvent) {
        List<HubShelfJobDetailDto> hubInfoDtoList = changePkgIdEvent.getHubShelfJobDetailDtoList();
        // The sort mutates the poster's own list using HubShelfJobDetailDto's compareTo, so the
        // new order is seen by every holder of that reference.
        Collections.sort(hubInfoDtoList);
        // The update goes to the adapter attached to the view. One set later through
        // setShelfJobDetailAdapter is replaced by it here.
        this.shelfJobDetailAdapter = (ShelfJobDetailAdapter) recyclerView.getAdapter();
        if (shelfJobDetailAdapter == null) {
            return;
        }
        shelfJobDetailAdapter.setHubShelfJobDetailDtoList(hubInfoDtoList);
        shelfJobDetailAdapter.notifyDataSetChanged();
        // Setting the same adapter again after notifyDataSetChanged makes RecyclerView drop its
        // current views and bind all rows again.
        recyclerView.setAdapter(shelfJobDetailAdapter);
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Carries the new full detail list, held by reference and sorted in place by the receiver.
     */
    public static class ChangePkgIdEvent {
        List<HubShelfJobDetailDto> hubShelfJobDetailDtoList;

        public ChangePkgIdEvent(List<HubShelfJobDetailDto> hubShelfJobDetailDtoList) {
            this.hubShelfJobDetailDtoList = hubShelfJobDetailDtoList;
        }

        public List<HubShelfJobDetailDto> getHubShelfJobDetailDtoList() {
            return hubShelfJobDetailDtoList;
        }
    }
}
