/*
 * Base for game list screens. Subclasses supply the RecyclerView, the adapter, an optional refresh
 * layout and a cached list; this class wires them together and requests data through initRequest
 * on lazy load or pull-to-refresh. Every incoming list passes through areaDateSorting before it
 * reaches the adapter and the cache. EventBus events, registered in finishCreateView and removed
 * in onDestroyView, update row states on the main thread. itemChildClick maps a row's state to
 * opening the acceleration screen, pausing, installing or downloading.
 */
package com.zaldelia.cntun.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaldelia.cntun.base.BaseGameAdapter;
import com.zaldelia.cntun.base.RxLazyFragment;
import com.zaldelia.cntun.common.constant.GameItemStatus;
import com.zaldelia.cntun.download.DownloadInfo;
import com.zaldelia.cntun.download.DownloadManager;
import com.zaldelia.cntun.event.AppAddEvent;
import com.zaldelia.cntun.event.AppRemovedEvent;
import com.zaldelia.cntun.event.GameSpeedingEvent;
import com.zaldelia.cntun.event.GameStopEvent;
import com.zaldelia.cntun.model.GameAreaData;
import com.zaldelia.cntun.model.GameListData;
import com.zaldelia.cntun.modelaction.GameListSelectAction;
import com.zaldelia.cntun.modelaction.LocalGameAction;
import com.zaldelia.cntun.modelite.GameSelectItemLite;
import com.zaldelia.cntun.ui.GameDownloadTools;
import com.zaldelia.cntun.ui.mvvm.panda.Panda2Activity;
import com.zaldelia.cntun.utils.VersionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏列表基础类：列表与刷新、按状态处理加速/下载/安装按钮、安装与加速事件。
 */
public abstract class BaseGameListFragment extends RxLazyFragment {
    /** 上次点击时间，用于防止重复点击 */
    public long startTime = 0;
    /**
     * Set in initRecyclerView from getRecyclerAdapter. The handler, the event handlers and the
     * list methods all use it without a null check, so they rely on initRecyclerView having run
     * first.
     */
    private BaseGameAdapter gameAdapter;
    /** 解压安装进度：what 1 为第二阶段，映射到 50-100 */
    private final Handler installHandler = new Handler(Looper.getMainLooper(), msg -> {
        // Worked example: with what 1 and arg1 60, the row gets 60 / 2 + 50 = 80. With any other
        // what, arg1 passes through unchanged, so 60 stays 60. arg2 is always forwarded unchanged.
        gameAdapter.updateInstallPg(msg.what == 1 ? msg.arg1 / 2 + 50 : msg.arg1, msg.arg2);
        // Returning true marks the message as handled.
        return true;
    });

    public abstract RecyclerView getRecyclerView();

    public abstract BaseGameAdapter getRecyclerAdapter();

    public abstract SwipeRefreshLayout getSwipeRefreshLayout();

    public abstract List<GameListData> getGameListInfo();

    public abstract void saveGameListInfo(List<GameListData> gameListData);

    public BaseGameAdapter getGameAdapter() {
        return gameAdapter;
    }

    public List<GameListData> getMData() {
        return gameAdapter.getData();
    }

    @Override
    public void finishCreateView(Bundle state) {
        super.finishCreateView(state);
        // The adapter is created before EventBus registration, so an event can never find
        // gameAdapter null. A null refresh layout simply leaves pull-to-refresh off.
        initRecyclerView();
        SwipeRefreshLayout refresh = getSwipeRefreshLayout();
        if (refresh != null) refresh.setOnRefreshListener(this::initRequest);
        // The isRegistered check guards against a second register call, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in finishCreateView, so events stop once the views are
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initRecyclerView() {
        gameAdapter = getRecyclerAdapter();
        // The subclass's cached list is shown at once; the network request starts later from
        // lazyLoadData.
        gameAdapter.setNewInstance(getGameListInfo());
        getRecyclerView().setAdapter(gameAdapter);
    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        initRequest();
    }

    public void setNewInstance(List<GameListData> list) {
        // Sorts first, then caches and displays the same list, so the stored order matches the
        // shown order.
        areaDateSorting(list);
        saveGameListInfo(list);
        gameAdapter.setNewInstance(list);
    }

    public void addDate(List<GameListData> list) {
        // Only the new items are sorted. The cache is then saved from the adapter's full data,
        // which includes the appended rows.
        areaDateSorting(list);
        gameAdapter.addData(list);
        saveGameListInfo(gameAdapter.getData());
    }

    /**
     * 已安装的区服排在前面，区服挂上所属游戏；状态：加速中 112，已安装 111，未安装 110。
     */
    public void areaDateSorting(List<GameListData> gameListData) {
        // Read once for the whole pass. A null result means no game is marked as accelerating.
        GameSelectItemLite speed = GameListSelectAction.INSTANCE.gameSpeedupQuery();
        for (GameListData game : gameListData) {
            List<GameAreaData> areas = new ArrayList<>();
            List<GameAreaData> others = new ArrayList<>();
            // Each area is linked back to its game and then placed in the installed group or the
            // other group, keeping the original order within each group. For example, areas A (not
            // installed), B (installed), C (not installed) become B, A, C.
            for (GameAreaData area : game.getOriginalArea()) {
                area.setGameMain(game);
                (LocalGameAction.INSTANCE.localGameQuery(area.getPkgname()) ? areas : others).add(area);
            }
            // Computed before merging, because after addAll the list is non-empty whenever any
            // areas exist.
            boolean installed = !areas.isEmpty();
            areas.addAll(others);
            game.setOriginalArea(areas);
            // After sorting, the first area is an installed one if any exist, and its non-null
            // update replaces the game's own. An empty area list leaves the game's update
            // untouched.
            if (!areas.isEmpty() && areas.get(0).getUpdate() != null) game.setUpdate(areas.get(0).getUpdate());
            // A game counts as speeding only when the VPN state is true and its id, as a string,
            // equals mobile_game_id; for example, id 42 matches "42". Speeding takes priority over
            // installed.
            boolean speeding = speed != null && speed.getVpnserviceState()
                    && String.valueOf(game.getId()).equals(speed.getMobile_game_id());
            game.setState(speeding ? GameItemStatus.STATE_ACCELERATING : installed ? GameItemStatus.STATE_ACCELERATE : GameItemStatus.STATE_DEFAULT);
        }
    }

    /**
     * 列表按钮：可加速时进入加速页，下载中暂停，下载完成安装，其余下载。
     */
    public void itemChildClick(int position) {
        // position must be a valid index into the adapter's current data.
        GameListData game = gameAdapter.getData().get(position);
        switch (game.getState()) {
            case GameItemStatus.STATE_ACCELERATING:
                Panda2Activity.Companion.toPandaActivity(requireActivity());
                break;
            case GameItemStatus.STATE_ACCELERATE:
            case GameItemStatus.STATE_DOWNLOAD:
                // Both states open the acceleration screen with the first area and the full area
                // list, which requires originalArea to be non-empty. Sorting puts an installed
                // area first.
                Panda2Activity.Companion.toPandaActivity(requireActivity(), game.getOriginalArea().get(0), game.getOriginalArea());
                break;
            case GameItemStatus.STATE_DOWNLOADING:
                // Pausing uses the game's update download entry, so getUpdate must be non-null in
                // this state.
                DownloadManager.getInstance().pauseDownload(game.getUpdate().getGameDownload1());
                break;
            case GameItemStatus.STATE_UNZIPPING:
                Toast.makeText(requireContext(), "安装中请等待...", Toast.LENGTH_SHORT).show();
                break;
            case GameItemStatus.STATE_INSTALL:
                // The file path comes from the game's package name. installHandler receives the
                // install progress and redraws the row through updateInstallPg.
                GameDownloadTools.INSTANCE.installApp(VersionUtil.INSTANCE.getFilePath(requireContext(), game.getPkgname()),
                        game, position, installHandler);
                break;
            default:
                // Covers STATE_DEFAULT and every state not listed above by starting a download
                // through the adapter.
                GameDownloadTools.INSTANCE.downloadApp(game, gameAdapter);
        }
    }

    /**
     * Updates every row whose id matches, not just the first, and notifies each changed row on its
     * own.
     */
    private void setSpeedState(int gameId, int state) {
        List<GameListData> data = gameAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == gameId) {
                data.get(i).setState(state);
                gameAdapter.notifyItemChanged(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameSpeedingEvent(GameSpeedingEvent event) {
        setSpeedState(event.getGameId(), GameItemStatus.STATE_ACCELERATING);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStopEvent(GameStopEvent event) {
        // A stop always sets the installed-and-ready state instead of re-running areaDateSorting.
        setSpeedState(event.getGameId(), GameItemStatus.STATE_ACCELERATE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadInfo info) {
        gameAdapter.updateProgress(info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppAddEvent(AppAddEvent event) {
        // Re-sorts the current data in place and redraws all rows, because an install or removal
        // can change any game's area order and state. The cache is not saved on this path.
        resort();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppRemovedEvent(AppRemovedEvent event) {
        resort();
    }

    private void resort() {
        areaDateSorting(gameAdapter.getData());
        gameAdapter.notifyDataSetChanged();
    }
}
