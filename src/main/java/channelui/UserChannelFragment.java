/*
 * Shows a list of channels passed in through its arguments and keeps the follower and post counts
 * of the visible rows live. onActivityCreated creates the list and a loading dialog, then
 * loadChannels localises some names, sorts the list, marks channels the user follows and hands the
 * list to a ChannelAdapter. Count listeners are registered only for rows on screen, replaced after
 * each idle scroll and after the first layout, and removed on destroy. Opening a row launches the
 * other user's channel activity, and its result updates that row's follow mark.
 */
package channelui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import databinding.FragmentUserChannelBinding;
import app.userchannel.adapter.ChannelAdapter;

import database.AppDatabase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.userChannel.activity.Channel;
import cc.seltavik.com.chefchili.userChannel.activity.OtherUsersChannel;
import cc.seltavik.com.chefchili.userChannel.dto.ChannelDto;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.seltavik.cc.cakesNConfectioneries.R;
import com.google.firebase.firestore.ListenerRegistration;

import listener.ItemClickListener;
import listener.MapCallback;

import model.FollowedChannel;

import callback.Refreshable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserChannelFragment extends Fragment implements Refreshable {

    /**
     * Untyped list of ChannelDto items, filled from the arguments in onCreateView and replaced by
     * the sorted list in loadChannels; every access casts its elements.
     */
    private ArrayList channels;
    private FragmentUserChannelBinding binding;
    private View rootView;
    /**
     * Set in openChannel just before launching and read back in handleChannelResult to know which
     * row the returned follow state belongs to.
     */
    private int clickedPosition;
    private int firstVisiblePosition;

    private SharedPreferences prefs;
    private ProgressDialog loadingDialog;
    private String language;
    private ChannelAdapter adapter;
    /**
     * Non-null only while a fragment of this type is resumed, so outside code reaches the one
     * currently in front.
     */
    public static Refreshable instance;
    /**
     * Stays true once set, so the global layout listener schedules the initial count load at most
     * once.
     */
    private boolean countLoadScheduled;
    /**
     * Holds the ListenerRegistration objects of the current count listeners; it is nulled in
     * onDestroy.
     */
    private ArrayList countRequests = new ArrayList<>();
            /**
             * Registered as a field initializer, before the fragment is created, as the activity
             * result API requires.
             */
            ActivityResultLauncher channelLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handleChannelResult(result)
    );
    private void setupList() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);

        // The dialog is shown here and dismissed by showChannels or checkChannels, so setupList
        // must run before checkChannels.
        loadingDialog = new ProgressDialog(getContext(), R.style.CircularDialogTheme);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.show();

        // The dialog can be cancelled with back but not by an outside touch, and cancelling calls
        // refresh().
        loadingDialog.setOnCancelListener(dialog -> onLoadingCancelled(dialog));
    }

    private static void notifyCountResult(MapCallback listener, boolean isSuccess, HashMap map) {
        if (listener != null) {
            listener.onResult(isSuccess, map);
        }
    }

    /**
     * A value that is missing, is not an Integer, or comes from a failed read falls back to 0;
     * each cast has its own try, so a bad follower count does not lose the post count. The
     * position is the index captured when the listener was registered, and an index out of range
     * is caught and ignored.
     */
    private void applyChannelCounts(int channelDtoPosition, boolean isSuccess, HashMap map) {
        int followers = 0;
        int posts = 0;

        if (isSuccess && map != null) {
            try {
                followers = map.get("channel_followers_count") != null
                        ? (int) map.get("channel_followers_count") : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                posts = map.get("channel_post_count") != null
                        ? (int) map.get("channel_post_count") : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (channels != null && !channels.isEmpty()) {
            try {
                ((ChannelDto) channels.get(channelDtoPosition)).setFollowersCount(followers);
                ((ChannelDto) channels.get(channelDtoPosition)).setPostCount(posts);
                if (adapter != null) {
                    // Passing a payload makes RecyclerView hand the adapter a partial bind for
                    // this row.
                    adapter.notifyItemChanged(channelDtoPosition, "p " + channelDtoPosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onLoadingCancelled(DialogInterface dialog) {
        refresh();
    }

    /**
     * Copies the row's user and channel fields into extras for OtherUsersChannel; if reading the
     * row fails, the activity is still launched without extras, because the bundle is attached
     * only after all six fields are read.
     */
    private void openChannel(View view, int viewHolderPosition) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getContext(), OtherUsersChannel.class);
        try {
            bundle.putString("other_user_id", ((ChannelDto) channels.get(viewHolderPosition)).getUserId());
            bundle.putString("other_user_channel_name", ((ChannelDto) channels.get(viewHolderPosition)).getChannelName());
            bundle.putString("other_user_channel_description", ((ChannelDto) channels.get(viewHolderPosition)).getDescription());
            bundle.putString("other_user_name", ((ChannelDto) channels.get(viewHolderPosition)).getUserName());
            bundle.putString("other_user_profile_url", ((ChannelDto) channels.get(viewHolderPosition)).getProfileUrl());
            bundle.putString("other_user_cover_url", ((ChannelDto) channels.get(viewHolderPosition)).getCoverUrl());
            intent.putExtras(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clickedPosition = viewHolderPosition;
        channelLauncher.launch(intent);
    }

    private void handleChannelResult(@NonNull ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                try {
                    // Both flags default to false, so a result without the updated flag leaves the
                    // row untouched.
                    boolean isFollowStatusUpdated = intent.getBooleanExtra("bk_channel_follow_status_updated", false);
                    boolean isFollowed = intent.getBooleanExtra("bk_channel_follow_status", false);
                    if (isFollowStatusUpdated) {
                        ((ChannelDto) channels.get(clickedPosition)).setFollowed(isFollowed);
                        adapter.notifyItemChanged(clickedPosition, "p " + clickedPosition);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void loadVisibleCounts() {
        loadVisibleCountsFor(binding.recyclerView);
    }

    private void onLayoutReady() {
        // This fires on every layout pass. The flag and the non-empty check limit it to one
        // delayed load once rows exist, and the 20 ms delay lets the RecyclerView lay out its
        // children first.
        if (!countLoadScheduled && channels != null && !channels.isEmpty()) {
            new Handler().postDelayed(() -> loadVisibleCounts(), 20);
            countLoadScheduled = true;
        }
    }

    private void refreshChannels(boolean isAutomation) {
        showChannels(isAutomation);
    }

    /**
     * Runs on the executor thread started by loadChannels. Each channel whose user id matches a
     * followed channel's id, ignoring case, is marked, and the first match ends the inner search;
     * the UI update is then posted to the main thread.
     */
    private void markFollowedChannels(boolean isAutomation) {
        List<FollowedChannel> followedChannelList = GlobalApplication.getInstance().getFollowedChannels();
        if (!followedChannelList.isEmpty()) {
            for (int i = 0; i < channels.size(); i++) {
                for (int j = 0; j < followedChannelList.size(); j++) {
                    if (((ChannelDto) channels.get(i)).getUserId().equalsIgnoreCase(followedChannelList.get(j).getChannelId())) {
                        ((ChannelDto) channels.get(i)).setFollowed(true);
                        break;
                    }
                }
            }
        }
        // The screen may have been left while the marks were applied.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> refreshChannels(isAutomation));
        }
    }

    /**
     * Callback of fetchFollowedChannels, which arrives after the list is already shown, so each
     * match gets its own notifyItemChanged. A failed or empty fetch changes nothing, and for each
     * followed id only the first channel with a matching id is marked.
     */
    private void markFollowedFromList(boolean isSuccess, ArrayList followedChannels) {
        if (!isSuccess || followedChannels.isEmpty()) return;
        for (int i = 0; i < followedChannels.size(); i++) {
            for (int j = 0; j < channels.size(); j++) {
                if (((ChannelDto) channels.get(j)).getUserId().equalsIgnoreCase(
                        followedChannels.get(i).toString())) {
                    ((ChannelDto) channels.get(j)).setFollowed(true);
                    try {
                        adapter.notifyItemChanged(j);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Swipe-to-refresh handler, which requires the host activity to be a Channel; with a network
     * it switches to the automation page through checkChannels(true), and without one it only
     * stops the spinner.
     */
    private void onRefreshRequested() {
        ((Channel) getActivity()).refreshHeader();
        ((Channel) getActivity()).refreshFilters();
        if (AppUtils.isNetworkConnected(getContext(), true)) {
            showAutomationChannels();
        } else {
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    private void showChannels(boolean isAutomation) {
        System.out.println("All Channels size : " + channels.size());
        if (getContext() == null) {
            return;
        }
        // The first load builds the adapter over the channels list; the automation branch reuses
        // that adapter, so it needs a prior non-automation call.
        if (!isAutomation) {
            ItemClickListener clickListener = (view, viewHolderPosition) -> openChannel(view, viewHolderPosition);
            adapter = new ChannelAdapter(getContext(), channels, clickListener);
            adapter.setShowFollowButton(true);
            loadingDialog.dismiss();
            binding.recyclerView.setAdapter(adapter);
        } else {
            adapter.clearChannels();
            adapter.addChannels(channels);
            binding.swipeRefresh.setRefreshing(false);
            loadingDialog.dismiss();
        }
    }

    /**
     * Stores the list under the key that onCreateView reads back.
     */
    public static UserChannelFragment newInstance(ArrayList<ChannelDto> channels) {
        UserChannelFragment fragment = new UserChannelFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("channel_list", channels);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadChannels(boolean isAutomation) {
        ArrayList<ChannelDto> dbChannelList = new ArrayList<>();

        // For any language other than English, special channel ids take their name from the
        // database rows for that language; the first row wins, and an empty result keeps the
        // original name.
        if (!language.equalsIgnoreCase("english")) {
            for (int i = 0; i < channels.size(); i++) {
                if (AppUtils.isSpecialChannelId(((ChannelDto) channels.get(i)).getUserId())) {
                    dbChannelList = AppDatabase
                            .getInstance(getContext())
                            .findChannelsByLanguage(language, ((ChannelDto) channels.get(i)).getUserId());
                    if (dbChannelList != null) {
                        try {
                            if (!dbChannelList.isEmpty()) {
                                ((ChannelDto) channels.get(i)).setChannelName(dbChannelList.get(0).getChannelName());
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }

        if (channels != null && !channels.isEmpty()) {
            // Sorting defaults to popularity when the preference was never set; the sorted list
            // replaces channels, so the positions used later refer to this order.
            boolean sortByPopularity = prefs.getBoolean("is_popularity_selected_for_channel", true);
            channels = AppUtils.sortChannels(channels, sortByPopularity, 0);
        }

        // In background mode, follows are marked before the first display; otherwise the list is
        // shown at once, and the marks are applied row by row when the Firestore fetch returns.
        if (GlobalApplication.loadOnBackground) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> markFollowedChannels(isAutomation));
            // shutdown lets the one queued task finish and then ends the thread.
            executor.shutdown();
        } else {
            showChannels(isAutomation);
            ChannelFirestoreHelper.fetchFollowedChannels((isSuccess, followedChannels) -> markFollowedFromList(isSuccess, followedChannels));
        }
    }

    private void setupRefresh() {
        binding.swipeRefresh.setOnRefreshListener(this::onRefreshRequested);

        binding.swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Preferences and language are read before checkChannels because loadChannels uses both.
        prefs = GlobalApplication.getPreferences(getContext());
        language = GlobalApplication.getSelectedLanguage(prefs);
        setupList();
        checkChannels(false);
        setupRefresh();

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private void scheduleCountLoad(RecyclerView recyclerView) {
                loadVisibleCountsFor(recyclerView);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Counts are reloaded only when scrolling stops, 5 ms later, so the new set of
                // visible rows is known.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    new Handler().postDelayed(() -> scheduleCountLoad(recyclerView), 5);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every scroll step refreshes the host activity's header and filters, which
                // assumes the host is a Channel.
                super.onScrolled(recyclerView, dx, dy);
                ((Channel) getActivity()).refreshHeader();
                ((Channel) getActivity()).refreshFilters();
            }
        });

        binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onLayoutReady());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view and binding are created once and reused if onCreateView runs again, so the
        // argument list is read and trimmed only on that first pass.
        if (rootView == null) {
            if (getArguments() != null) {
                channels = getArguments().getParcelableArrayList("channel_list");
                if (channels == null) {
                    channels = new ArrayList<>();
                }
                // Only the first channel without followers is dropped
                for (Iterator<ChannelDto> iterator = channels.iterator(); iterator.hasNext(); ) {
                    if (iterator.next().getFollowersCount() <= 0) {
                        iterator.remove();
                        break;
                    }
                }
            }
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_channel, container, false);
            rootView = binding.getRoot();
        }
        return rootView;
    }

    private void showAutomationChannels() {
        loadingDialog.show();
        System.out.println("Automation : all channels selected");
        checkChannels(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed before countRequests is nulled, and clearCountRequests accepts
        // null afterwards.
        clearCountRequests();
        countRequests = null;
        binding = null;
    }

    private void clearCountRequests() {
        if (countRequests == null || countRequests.isEmpty()) {
            return;
        }
        // Each removal has its own try, so one failing registration does not keep the rest alive.
        for (Object request : countRequests) {
            try {
                ((ListenerRegistration) request).remove();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        countRequests.clear();
    }

    /**
     * When isAutomation is true, control passes to the activity's automation page and no channels
     * are loaded. With an empty list, a toast is shown instead.
     */
    private void checkChannels(boolean isAutomation) {
        if (isAutomation) {
            // The context is the host activity, so the automation page is shown only when that
            // host is a Channel; the spinner and the dialog are stopped either way.
            if (getContext() instanceof Channel) {
                ((Channel) getContext()).showAutomationPage();
            }
            binding.swipeRefresh.setRefreshing(false);
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } else {
            if (channels != null && !channels.isEmpty()) {
                loadChannels(isAutomation);
            } else {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AppUtils.showToastResource(getContext(), R.string.no_channel_yet, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        instance = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        instance = this;
    }

    /**
     * Returns the registration so loadVisibleCountsFor can keep it and clearCountRequests can
     * remove it later.
     */
    private ListenerRegistration fetchFollowerCounts(String userId, final MapCallback callback) {
        return ChannelFirestoreHelper.listenUserDocument(null, userId, (isSuccess, map) -> {
            notifyCountResult(callback, isSuccess, map);
        });
    }

    // Listens for follower and post counts of the rows currently on screen only
    private void loadVisibleCountsFor(@NonNull RecyclerView recyclerView) {
        try {
            // Old listeners are removed first, so only the current visible range is listened to.
            clearCountRequests();
            countRequests = new ArrayList<>();
            if (channels == null || channels.isEmpty()) {
                return;
            }
            int firstVisiblePosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            // The last index is the first index plus the child count, one past the last visible
            // row, and is pulled back only when it equals the list size. For example, a first
            // index of 3 with 4 children gives 7, so rows 3 to 7 get listeners; with 7 channels it
            // becomes 6.
            int lastVisiblePosition = firstVisiblePosition + recyclerView.getChildCount();
            if (lastVisiblePosition == channels.size()) {
                lastVisiblePosition = lastVisiblePosition - 1;

            }
            // A negative position means there is no usable first row, so nothing is registered.
            if (firstVisiblePosition < 0 || lastVisiblePosition < 0) {
                return;
            }
            this.firstVisiblePosition = firstVisiblePosition;
            int position = firstVisiblePosition;

            while (position >= 0 && position <= lastVisiblePosition) {
                // Reaching the end of the list stops the loop, and rows already registered keep
                // their listeners.
                if (position >= channels.size()) {
                    return;
                }
                // The stored counts restart from zero until the listener's first result arrives.
                try {
                    ((ChannelDto) channels.get(position)).setPostCount(0);
                    ((ChannelDto) channels.get(position)).setFollowersCount(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The index is copied into a final local so that the lambda captures this
                    // row's position.
                    int channelDtoPosition = position;
                    ListenerRegistration listenerRegistration = fetchFollowerCounts(((ChannelDto) channels.get(position)).getUserId(), (isSuccess, map) ->
                            applyChannelCounts(channelDtoPosition, isSuccess, map)
                    );
                    countRequests.add(listenerRegistration);
                } catch (Exception e2) {
                    try {
                        System.out.println("RecyclerView visibleRecipe: error firstVisiblePosition: " + firstVisiblePosition + " lastVisiblePosition: " + lastVisiblePosition);
                        e2.printStackTrace();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        return;
                    }
                }
                position++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
