/*
 * Shows a paged list of channel posts handed in through the fragment arguments, keeping each shown
 * post's like and comment counts live through per-post listeners. After the view is built, saved
 * report and like states are read on a single worker thread, and the result is passed back to the
 * UI thread. There the list is filtered, ordered by language and copied into loadedPosts three at
 * a time. The first page is shown, and later pages are appended when the scroll view reaches its
 * bottom. Adapter action codes drive likes, opening comments, opening the author's channel and row
 * removal. Delayed Handler calls register listeners for loaded posts, and onDestroy removes them.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AllUsersChannelPostBinding;

import app.userchannel.adapter.ChannelPostsAdapter;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.userChannel.dto.ChannelPostsDto;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.seltavik.cc.cakesNConfectioneries.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.ListenerRegistration;

import androidx.activity.result.contract.ActivityResultContracts;

import callbacks.SuccessCallback;
import listener.MapCallback;
import listener.PostActionListener;

import database.AppDatabase;

import interfaces.CancelCallback;

import app.feeds.BackgroundTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import model.PostStatus;

/**
 * Uses three lists of posts: posts holds the filtered, ordered set, loadedPosts holds the front of
 * it that the adapter shows, and pendingPosts holds the page being moved between them. loadOffset
 * counts how many posts of posts have been moved so far.
 */
public class AllChannelPostsFragment extends Fragment implements CancelCallback {
    // ================= Constants & Static Fields =================
    private static final int PAGE_SIZE = 3;
    /**
     * Set by newInstance and cleared in onDestroy; the delayed registration calls check it for
     * null to skip work once the fragment is gone.
     */
    private static AllChannelPostsFragment instance;
    // ================= UI & Adapter =================
    private AllUsersChannelPostBinding binding;
    /**
     * Kept once built, so onCreateView hands back the same view, and leaves the post list as it
     * is, when called again.
     */
    private View rootView;
    ChannelPostsAdapter adapter;
    /**
     * Keyed by userId + "_" + postId, one entry per post that already has a live listener, so no
     * post is registered twice.
     */
    private HashMap<String, ListenerRegistration> listenerRegistrations;
    // ================= Preferences & State =================
    private SharedPreferences prefs;
    private PostActionListener actionListener;
    private String language;
    // ================= Data State =================
    ArrayList posts;
    ArrayList loadedPosts;
    private ArrayList pendingPosts;
    private List<PostStatus> savedStates;
    private ArrayList translatedPosts;
    // ================= UI State =================
    private ProgressDialog progressDialog;
    private int initialPostCount;
    /**
     * Index in posts of the next post not yet loaded; it is raised when a page is added and
     * lowered when a loaded post leaves, so pages keep lining up with posts.
     */
    private int loadOffset = 0;
    /**
     * Shared by onLayoutGlobal and displayFetchedPosts, so only the first of the two to run
     * schedules its delayed registration.
     */
    private boolean postFetched;
    // ================= Counters & Position =================
    private int clickedPosition;
    private int pendingPosition;
    private int reportedCount;
    // ================= Launchers =================
    ActivityResultLauncher otherChannelLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        onOtherChannelResult(result);
                    });
    ActivityResultLauncher postDetailLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        onPostDetailResult(result);
                    });
    private PostRemovedListener removedListener;

    /**
     * Listens to the document named by the "userId_postId" string and passes each change to
     * callback as a success flag and a map.
     */
    private ListenerRegistration registerPostListener(
            String postId,
            MapCallback callback) {
        return ChannelFirestoreHelper.listenToChannelPosts(null, postId, callback);
    }

    /**
     * Stores the list under "post_list", which onCreateView reads back, and records the new
     * fragment in the static instance.
     */
    public static AllChannelPostsFragment newInstance(
            ArrayList posts) {
        instance = new AllChannelPostsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("post_list", posts);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call reads the arguments and inflates the layout. posts is cleared before
        // the copy, so the list in the arguments is not added twice.
        if (rootView == null) {
            if (getArguments() != null) {
                ArrayList list =
                        getArguments().getParcelableArrayList("post_list");
                if (posts == null) {
                    posts = new ArrayList();
                }
                posts.clear();
                posts.addAll(list);
                initialPostCount = posts.size();
                System.out.println(
                        "AllChannelPostsFragment post list:" + posts.size());
            }
            binding = DataBindingUtil.inflate(
                    inflater,
                    R.layout.fragment_all_users_channel_post,
                    container,
                    false);
            rootView = binding.getRoot();
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that implements PostRemovedListener is told about rows dropped in
        // removePostAt; other hosts are not told.
        if (context instanceof PostRemovedListener) {
            removedListener = (PostRemovedListener) context;
        }
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // loadPreferences comes first because filterPosts later reads prefs and language.
        // setupRecycler must come before setupListeners, which attaches a cancel listener to the
        // progress dialog that setupRecycler creates.
        super.onActivityCreated(savedInstanceState);
        loadPreferences();
        setupRecycler();
        setupListeners();
    }

    private void setupListeners() {
        // Cancelling the dialog only calls onCancelled, which does nothing, so the loading already
        // under way carries on.
        progressDialog.setOnCancelListener(dialog -> {
            onProgressDialogCancel(dialog);
        });
        setupScrollListener();
        // Despite the method name, registerVisiblePosts registers listeners for every loaded post
        // that lacks one, not just the rows on screen.
        binding.postsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Registration runs 5 ms after scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    new Handler().postDelayed(() -> {
                        registerVisible(recyclerView);
                    }, 5L);
                }
            }

            private void registerVisible(RecyclerView recyclerView) {
                registerVisiblePosts(recyclerView);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ((Channel) getActivity()).onPostListScrolled();
                ((Channel) getActivity()).updateScrollControls();
            }
        });
        // The global layout listener stays attached and fires on every layout, but postFetched
        // limits the delayed registration to one.
        binding.postsRecyclerView
                .getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                    onLayoutGlobal();
                });
    }

    /**
     * On the first layout pass the registration is delayed by 800 ms. If loadedPosts is still null
     * or empty by then, registerVisiblePosts returns without registering anything.
     */
    private void onLayoutGlobal() {
        if (!postFetched) {
            System.out.println(
                    "AllChannels recycler getViewTreeObserver called");
            new Handler().postDelayed(() -> {
                onLayoutRegister();
            }, 800L);
            postFetched = true;
        }
    }

    private void onLayoutRegister() {
        try {
            // instance is null after onDestroy; a binding already cleared to null throws here, and
            // the catch absorbs it.
            if (instance != null && binding.postsRecyclerView != null) registerVisiblePosts(binding.postsRecyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once the saved states are in savedStates and rebuilds posts in its final order. Posts
     * that are reported or have no images or videos are dropped. Likes and translated text are
     * copied onto the rest, and the list is then bucketed by language. Finally the first page is
     * queued from loadOffset and shown.
     */
    private void filterPosts() {
        ArrayList all = new ArrayList();
        ArrayList selected = new ArrayList();
        ArrayList common = new ArrayList();
        ArrayList irrelevant = new ArrayList();
        String systemLanguage = Locale.getDefault().getLanguage();
        String selectedLanguage = prefs.getString(
                "sp_selected_app_language_locale",
                systemLanguage);
        boolean isRelevant = prefs.getBoolean(
                "is_relevant_selected_for_post",
                true);
        if (posts == null)
            posts = new ArrayList();
        for (ChannelPostsDto post : (ArrayList<ChannelPostsDto>) posts) {
            boolean hasReported = false;
            boolean isLiked = false;
            // Saved states are matched on postId alone, case-insensitively; a post with no saved
            // state counts as neither reported nor liked.
            for (PostStatus state : savedStates) {
                if (post.getPostId().equalsIgnoreCase(state.getPostId())) {
                    hasReported = state.getReportStatus() == 1;
                    isLiked = state.getLikeStatus() == 1;
                    break;
                }
            }
            // A post counts as having media when either its images or its videos list is non-null
            // and non-empty; a post with neither is dropped without raising reportedCount.
            boolean hasMedia = (post.getImages() != null && !post.getImages().isEmpty()) || (post.getVideos() != null && !post.getVideos().isEmpty());
            if (hasReported || !hasMedia) {
                if (hasReported) {
                    reportedCount++;
                }
                continue;
            }
            post.setLiked(isLiked);
            // Only posts from the special channel get their text replaced, by the translated post
            // with the same id from the cached list, if there is one.
            if (AppUtils.isSpecialChannelId(post.getUserId())) {
                ArrayList translations = getTranslatedPosts(post.getUserId());
                for (Object translation : translations) {
                    ChannelPostsDto channelPost = (ChannelPostsDto) translation;
                    if (post.getPostId().equalsIgnoreCase(channelPost.getPostId())) {
                        post.setPostText(channelPost.getPostText());
                        break;
                    }
                }
            }
            if (!isRelevant) {
                all.add(post);
            } else {
                // Posts in the selected language first, then universal ones, then the rest;
                // posts without a language list are left out
                ArrayList tags = post.getLanguages();
                // With selected language "fr", tags ["FR"] go to selected, ["en","universal"] go
                // to common, and ["de"] go to irrelevant. A post with null or empty tags reaches
                // no bucket.
                if (tags != null && !tags.isEmpty()) {
                    boolean added = false;
                    for (String tag : (ArrayList<String>) tags) {
                        if (selectedLanguage.equalsIgnoreCase(tag)) {
                            selected.add(post);
                            added = true;
                            break;
                        }
                    }
                    if (added)
                        continue;
                    for (String tag : (ArrayList<String>) tags) {
                        if (tag.equalsIgnoreCase("universal")) {
                            common.add(post);
                            added = true;
                            break;
                        }
                    }
                    if (added)
                        continue;
                    irrelevant.add(post);
                }
            }
        }
        // posts is refilled in place rather than replaced, keeping the same list object that
        // PostLoadTask and removePostAt later change.
        posts.clear();
        if (!isRelevant) {
            posts.addAll(all);
        } else {
            posts.addAll(selected);
            posts.addAll(common);
            posts.addAll(irrelevant);
        }
        all.clear();
        selected.clear();
        common.clear();
        irrelevant.clear();
        System.out.println("total reported post:" + reportedCount);
        // reportedCount is a field, so the count shown here is the total dropped across every
        // filterPosts run.
        if (reportedCount > 0) {
            String message = getString(R.string.reported_not_post_yet) + " " + reportedCount;
            Snackbar.make(binding.postsRecyclerView, message, Snackbar.LENGTH_SHORT).show();
        }
        if (pendingPosts == null)
            pendingPosts = new ArrayList();
        if (!posts.isEmpty()) {
            // With loadOffset 0 and five posts, indexes 0 to 2 are queued; with two posts only
            // indexes 0 and 1 are queued.
            for (int i = loadOffset; i < loadOffset + PAGE_SIZE && i < posts.size(); i++) {
                pendingPosts.add((ChannelPostsDto) posts.get(i));
            }
        }
        showFirstPage();
    }

    /**
     * Moves the first page into loadedPosts, and builds and sets a new adapter over that list.
     * Later pages only append to loadedPosts and notify this adapter.
     */
    private void displayFetchedPosts() {
        // loadOffset moves forward by the page size, e.g. from 0 to 3 after a full first page, so
        // loadNextPage starts at index 3.
        loadOffset += pendingPosts.size();
        loadedPosts.addAll(pendingPosts);
        pendingPosts.clear();
        pendingPosts = new ArrayList();
        binding.loadingView.setVisibility(View.GONE);
        updateEmptyState(!loadedPosts.isEmpty());
        adapter = new ChannelPostsAdapter(
                getContext(),
                loadedPosts,
                false,
                getActionListener());
        binding.postsRecyclerView.setAdapter(adapter);
        // Listeners are registered one second after the adapter is set, and only if the layout
        // path has not already set postFetched.
        if (!postFetched) {
            System.out.println(
                    "AllChannels recycler getViewTreeObserver postFetched called");
            new Handler().postDelayed(() -> {
                onPostFetchedRegister();
            }, 1000L);
            postFetched = true;
        }
        progressDialog.dismiss();
    }

    private void onPostFetchedRegister() {
        try {
            if (instance != null && binding.postsRecyclerView != null) registerVisiblePosts(binding.postsRecyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onProgressDialogCancel(DialogInterface dialog) {
        onCancelled();
    }

    /**
     * Fires on every scroll change of the outer scroll view and loads a page only when it sits
     * exactly at the bottom.
     */
    private void onScrollToBottom() {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        View lastChild = binding.scrollView
                .getChildAt(binding.scrollView.getChildCount() - 1);
        // diff is the gap between the last child's bottom and the lower edge of the visible area.
        // For example, a bottom of 2400, a height of 800 and a scrollY of 1600 give 0, which means
        // the end is reached.
        int diff = lastChild.getBottom() -
                (binding.scrollView.getHeight() + binding.scrollView.getScrollY());
        if (diff == 0) {
            loadNextPage();
        }
    }

    /**
     * The success flag is ignored; loadChannelPosts always passes true. This runs on the worker
     * thread, so refreshPosts is posted to the UI thread.
     */
    private void onPostsLoaded(boolean success) {
        // The screen may have been left while the saved states were read.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                refreshPosts();
            });
        }
    }

    /**
     * Starts from empty pending and loaded lists and hides the list until filterPosts or the empty
     * state decides what to show. An empty or null posts skips filtering and shows the empty text
     * at once.
     */
    private void refreshPosts() {
        pendingPosts = new ArrayList();
        loadedPosts = new ArrayList();
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.postsRecyclerView.setVisibility(View.GONE);
        if (posts != null && !posts.isEmpty()) {
            filterPosts();
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            binding.loadingView.setVisibility(View.GONE);
            updateEmptyState(false);
        }
    }

    /**
     * State 1 and state 2 come from AppUtils.pressShrink: the view is disabled while it is
     * pressed, then enabled again before the channel opens. Any other state does nothing.
     */
    private void onPressState(
            View view,
            int state,
            int position) {
        if (state == 1) {
            view.setEnabled(false);
        } else if (state == 2) {
            view.setEnabled(true);
            // Reads posts with an adapter position. This works because pages are copied from posts
            // in order and removals touch both lists, so the first items of posts are the loaded
            // ones.
            openOtherUserChannel((ChannelPostsDto) posts.get(position), position);
        }
    }

    /**
     * nowLiked is the state the user asked for, and toggled reports whether the server change went
     * through. When it fails, the post is left as it was and only the dialog is closed.
     */
    private void onLikeToggled(
            ChannelPostsDto post,
            boolean nowLiked,
            boolean toggled,
            int likeCount) {
        if (toggled) {
            // Records the first channel interaction once; later toggles see the preference flag
            // and skip the call.
            if (!prefs.getBoolean("is_channel_interaction_done", false)) {
                ChannelFirestoreHelper.setChannelInteraction(
                        ChannelFirestoreHelper.getCurrentUserId(),
                        prefs.edit());
            }
            // The new state is set as such: the post's listener may have read it already.
            post.setLiked(nowLiked);
            post.setLikeCount(likeCount);
            // The notification is sent 1.2 seconds later, and sendLikeNotification checks isLiked
            // again, so a like undone in that time sends nothing.
            new Handler().postDelayed(() -> sendLikeNotification(post), 1200L);
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Subscribes the current user to their own topic and sends a "Like@" message naming them to
     * the post author's id.
     */
    private void sendLikeNotification(ChannelPostsDto postDto) {
        if (!postDto.isLiked()) {
            return;
        }
        String topic = ChannelFirestoreHelper.getCurrentUserId();
        String body = "Like" + "@" + AppUtils.getDisplayName(getContext(), prefs);
        FcmIntentService.subscribeToTopic(topic);
        FcmIntentService.sendFcmTopicMessageAsync("Post Like Comment Reply", body,
                postDto.getUserId(), prefs);
    }

    /**
     * Copies the like and comment changes reported by the comments screen onto the post that
     * openPostDetail recorded in clickedPosition. Only the row that changed is redrawn.
     */
    private void onPostDetailResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            try {
                // If that position is no longer in loadedPosts, the get throws and the catch
                // leaves the list unchanged.
                ChannelPostsDto postDto = (ChannelPostsDto) loadedPosts
                        .get(clickedPosition);
                boolean updated = data
                        .getBooleanExtra("bk_post_like_status_updated", false);
                boolean isLiked = data.getBooleanExtra("bk_post_like_status", false);
                // The default is the current count, so a missing extra leaves the count unchanged
                // even when the updated flag is set.
                int likeCount = data.getIntExtra("bk_post_like_count",
                        postDto.getLikeCount());
                if (updated) {
                    postDto.setLiked(isLiked);
                    postDto.setLikeCount(likeCount);
                }
                boolean commentUpdated = data
                        .getBooleanExtra("bk_post_comment_count_updated",
                                false);
                int commentCount = data.getIntExtra("bk_post_comment_count",
                        postDto.getCommentCount());
                if (commentUpdated) {
                    postDto.setCommentCount(commentCount);
                }
                if (updated || commentUpdated) {
                    adapter.notifyItemChanged(clickedPosition,
                            "p " + clickedPosition);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Acts only when the other channel screen returns RESULT_OK with "bk_post_reported" set to
     * true; any other result is ignored.
     */
    private void onOtherChannelResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                try {
                    boolean reported = data
                            .getBooleanExtra("bk_post_reported", false);
                    if (reported) {
                        System.out.println(
                                "Report happen in Other user channel");
                        // Only loaded posts without a listener get one here. Posts that already
                        // have a listener are left to their existing listener.
                        new Handler().postDelayed(() -> {
                            refreshVisibleFilteredPosts();
                        }, 10L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Counts are zeroed before registering, so the first snapshot from the listener sets them. If
     * registering throws, null is returned and registerVisiblePosts stores nothing, so the post is
     * tried again on the next call.
     */
    private ListenerRegistration registerListenerForPost(
            int pos,
            ChannelPostsDto post) {
        System.out.println("AllPosts registering: pos:" + pos + " user:" +
                post.getUserId() + " " + post.getUserName());
        post.setCommentCount(0);
        post.setLikeCount(0);
        String path = post.getUserId() + "_" + post.getPostId();
        ListenerRegistration registration = null;
        try {
            registration = registerPostListener(path,
                    (success,
                     map) -> onPostDataChanged(post, pos,
                            success, map));
        } catch (Exception e) {
            System.out.println("AllPosts registering: main pos:" + pos +
                    " user:" + post.getUserId() + " error:" + e);
            e.printStackTrace();
        }
        return registration;
    }

    /**
     * A failed read, a null map or a missing key leaves that count at 0. A value that is not an
     * Integer makes its cast throw, is caught, and also leaves 0.
     */
    private void onPostDataChanged(
            ChannelPostsDto post,
            int pos,
            boolean success,
            HashMap map) {
        int likeCount = 0;
        int commentCount = 0;
        if (success && map != null) {
            try {
                if (map.get("vote_up") != null) {
                    likeCount = (int) map.get("vote_up");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (map.get("comments_count") != null) {
                    commentCount = (int) map.get("comments_count");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every change from the listener starts a new PostLoadTask, which rechecks the saved
        // report state for this post.
        if (post != null) {
            post.setLikeCount(likeCount);
            post.setCommentCount(commentCount);
            new PostLoadTask(this, post, pos).execute();
        }
    }

    /**
     * The progress dialog is shown here and closed on the paths that finish loading:
     * showFirstPage, displayFetchedPosts or refreshPosts.
     */
    private void setupRecycler() {
        progressDialog = new ProgressDialog(getContext(), R.style.CircularDialogTheme);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        GridLayoutManager layoutManager =
                new GridLayoutManager(getContext(),
                        1);
        binding.postsRecyclerView.setHasFixedSize(true);
        binding.postsRecyclerView.setLayoutManager(layoutManager);
        // onPostsLoaded, and after it the filtering, runs only after savedStates has been read on
        // the worker thread.
        fetchPostsInBackground(success -> onPostsLoaded(success));
    }

    private void loadPreferences() {
        prefs = GlobalApplication.getPreferences(getContext());
        AppUtils.applySelectedLocale(getContext());
        language = GlobalApplication.getSelectedLanguage(prefs);
    }

    private void refreshVisibleFilteredPosts() {
        registerVisiblePosts(binding.postsRecyclerView);
    }

    /**
     * Walks all of loadedPosts in index order, so the position given to each listener is the
     * post's index at registration time. Posts already in listenerRegistrations are skipped.
     */
    private void registerVisiblePosts(
            RecyclerView recyclerView) {
        try {
            if (listenerRegistrations == null)
                listenerRegistrations = new HashMap();
            if (loadedPosts == null || loadedPosts.isEmpty())
                return;
            // Any exception stops the walk part way; posts after that point are registered on a
            // later call.
            for (int i = 0; i < loadedPosts.size(); i++) {
                ChannelPostsDto post = (ChannelPostsDto) loadedPosts.get(i);
                String id = post.getUserId() + "_" + post.getPostId();
                if (listenerRegistrations.containsKey(id))
                    continue;

                ListenerRegistration reg = registerListenerForPost(i, post);
                if (reg != null) {
                    listenerRegistrations.put(id, reg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The empty text and the list are always shown opposite to each other.
     */
    private void updateEmptyState(boolean hasPosts) {
        binding.emptyText
                .setText(reportedCount > 0 ? R.string.no_unreported_post_yet : R.string.no_post_yet);
        if (hasPosts)
            binding.loadingView
                    .setVisibility(View.GONE);
        // loadingView is not hidden when there are no posts; callers that pass false hide it
        // themselves.
        binding.emptyText
                .setVisibility(hasPosts ? View.GONE : View.VISIBLE);
        binding.postsRecyclerView
                .setVisibility(hasPosts ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs loadChannelPosts on its own single thread. shutdown lets the queued task finish and
     * then lets the thread end.
     */
    private void fetchPostsInBackground(
            SuccessCallback callback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            loadChannelPosts(callback);
        });
        executor.shutdown();
    }

    /**
     * One lambda is built and reused, so each adapter made in displayFetchedPosts gets the same
     * listener.
     */
    private PostActionListener getActionListener() {
        if (actionListener == null) {
            actionListener =
                    (view, pos, action) -> {
                        onPostAction(view, pos, action);
                    };
        }
        return actionListener;
    }

    /**
     * The first result is cached for the life of the fragment, whatever userId comes later. When
     * the language is "english", the list stays empty and post texts are left unchanged.
     */
    private ArrayList getTranslatedPosts(
            String userId) {
        if (translatedPosts == null) {
            if (AppUtils.isSpecialChannelId(userId) &&
                    !language.equalsIgnoreCase("english")) {
                AppDatabase database =
                        AppDatabase.getInstance(getContext());
                translatedPosts =
                        database.getTranslatedPosts(language, null);
            } else {
                translatedPosts = new ArrayList();
            }
        }
        return translatedPosts;
    }

    // Action codes are sent by the posts adapter
    private void onPostAction(
            View view,
            int position,
            int action) {
        // 1 likes, 7 (the comment button and the title) opens the comments, 5 (own post deleted)
        // and 6 (post reported) remove the row, and 4 opens the author's channel; other codes are
        // ignored.
        switch (action) {
            case 1:
                toggleLike(position);
                break;
            case 7:
                openPostDetail(position);
                break;
            case 5:
            case 6:
                removePostAt(position);
                break;
            case 4:
                pressAndOpenAuthorChannel(view, position);
                break;
            default:
                break;
        }
    }

    /**
     * loadedPosts is replaced before the first page goes in, so a repeated refresh does not keep
     * rows from an earlier run.
     */
    private void showFirstPage() {
        loadedPosts = new ArrayList();
        if (pendingPosts.isEmpty()) {
            progressDialog.dismiss();
            updateEmptyState(false);
        } else {
            displayFetchedPosts();
        }
    }

    /**
     * Leaves without a dialog when there is no network or the user is a guest. Otherwise it shows
     * the dialog, which onLikeToggled closes.
     */
    private void toggleLike(int position) {
        if (!AppUtils.isNetworkConnected(getContext(), true))
            return;
        if (ChannelFirestoreHelper.isAnonymousUser()) {
            AppUtils.showToastRes(getContext(),
                    R.string.cannot_like_post_guest_user);
            return;
        }
        progressDialog.show();
        ChannelPostsDto post = (ChannelPostsDto) loadedPosts.get(position);
        boolean liked = post.isLiked();
        // The current liked value is sent with the request, and the callback receives its opposite
        // as the new state.
        ChannelFirestoreHelper.toggleLikeOnPost(post.getPostId(),
                post.getUserId(),
                liked,
                (toggled,
                 likeCount) -> onLikeToggled(post, !liked, toggled, likeCount));
    }

    /**
     * Passes the author's channel details as extras, and expects a report flag back through
     * otherChannelLauncher.
     */
    private void openOtherUserChannel(
            ChannelPostsDto post,
            int position) {
        Bundle args = new Bundle();
        Intent intent = new Intent(getContext(), OtherUsersChannel.class);
        try {
            args.putString("other_user_id", post.getUserId());
            args.putString("other_user_channel_name", post.getChannelName());
            args.putString("other_user_channel_description",
                    post.getChannelDescription());
            args.putString("other_user_name", post.getUserName());
            args.putString("other_user_profile_url", post.getProfileUrl());
            args.putString("other_user_cover_url", post.getCoverUrl());
            intent.putExtras(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pendingPosition = position;
        otherChannelLauncher.launch(intent);
    }

    private void pressAndOpenAuthorChannel(View view, int position) {
        AppUtils.pressShrink(view, state -> {
            onPressState(view, state, position);
        });
    }

    /**
     * Removes the live listeners, then clears binding and the static instance, so delayed calls
     * that run later stop at their checks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        removeListeners(null);
        listenerRegistrations = null;
        binding = null;
        instance = null;
    }

    /**
     * Reads every saved post status before reporting back. filterPosts depends on savedStates
     * being set by then.
     */
    private void loadChannelPosts(SuccessCallback callback) {
        savedStates = GlobalApplication.getPostStatusDao()
                .getAllPostStatuses();
        if (callback != null) {
            callback.onResult(true);
        }
    }

    /**
     * Each listener is removed on its own, so one failure does not stop the rest. The map is then
     * cleared, so the same posts can be registered again.
     */
    private void removeListeners(SuccessCallback callback) {
        if (listenerRegistrations != null && !listenerRegistrations.isEmpty()) {
            System.out.println(
                    "listenerRegistrations remove:" + listenerRegistrations.size());
            try {
                for (Map.Entry<String, ListenerRegistration> entry : listenerRegistrations.entrySet()) {
                    try {
                        entry.getValue().remove();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                listenerRegistrations.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            callback.onResult(true);
        }
    }

    private void setupScrollListener() {
        binding.scrollView
                .getViewTreeObserver().addOnScrollChangedListener(() -> {
                    onScrollToBottom();
                });
    }

    /**
     * Queues up to three posts starting at loadOffset. The load-more spinner is hidden when
     * nothing is left to add.
     */
    private void loadNextPage() {
        binding.loadMoreProgress
                .setVisibility(View.VISIBLE);
        if (pendingPosts != null) pendingPosts.clear();
        pendingPosts = new ArrayList();
        if (posts != null) {
            // When loadOffset equals posts.size(), the loop adds nothing and the spinner is hidden
            // in the inner branch.
            if (loadOffset <= posts.size()) {
                for (int i = loadOffset; i < loadOffset + PAGE_SIZE && i < posts.size(); i++) {
                    pendingPosts.add((ChannelPostsDto) posts.get(i));
                }
                if (!pendingPosts.isEmpty()) {
                    loadMoreOrEmpty();
                } else {
                    binding.loadMoreProgress
                            .setVisibility(View.GONE);
                }
            } else {
                binding.loadMoreProgress
                        .setVisibility(View.GONE);
            }
        }
    }

    /**
     * start is the first new index, e.g. 4 loaded plus 3 new gives start 4 and count 3. When no
     * post was loaded before, start is 0 and the other adapter call is used.
     */
    private void appendPendingPosts() {
        loadOffset += pendingPosts.size();
        int count = pendingPosts.size();
        if (count > 0) {
            int start = loadedPosts.size();
            loadedPosts.addAll(pendingPosts);
            pendingPosts.clear();
            pendingPosts = new ArrayList();
            // start comes from a list size and cannot be negative, so only the 0 case differs: it
            // redraws the whole list.
            if (start < 0) {
                start = 0;
            }
            if (start == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(start, count);
            }
        }
        binding.loadMoreProgress
                .setVisibility(View.GONE);
    }

    /**
     * loadNextPage calls this only when pendingPosts is non-empty, so in practice the empty-state
     * branch is reached only by other callers.
     */
    private void loadMoreOrEmpty() {
        if (pendingPosts != null && !pendingPosts.isEmpty()) {
            appendPendingPosts();
        } else {
            updateEmptyState(false);
        }
    }

    /**
     * Drops the row at an adapter position from both lists. The position is checked against posts
     * first, then against loadedPosts, and a position outside either does nothing.
     */
    private void removePostAt(int position) {
        if (posts == null || posts.size() <= position) {
            return;
        }
        ChannelPostsDto toRemove = null;
        if (loadedPosts != null && loadedPosts.size() > position) {
            toRemove = (ChannelPostsDto) loadedPosts.get(position);
            loadedPosts.remove(position);
        }
        if (toRemove == null) {
            return;
        }
        // The post is removed from posts by object equality, so the same DTO that sat in
        // loadedPosts is the one removed.
        posts.remove(toRemove);
        // When the last loaded row goes and unloaded posts remain, paging restarts from index 0 of
        // the shortened posts list. This branch does not notify removedListener.
        if (loadedPosts.isEmpty() && !posts.isEmpty()) {
            loadOffset = 0;
            loadNextPage();
        } else {
            // The removed post sat below loadOffset, so every post after it moved down one place.
            // For example, with offset 6 the next unloaded post moves from index 6 to 5.
            if (loadOffset > 0) {
                loadOffset--;
            }
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // removedListener is the host activity if it implements PostRemovedListener;
                // otherwise it is null and nothing is told.
                if (removedListener != null) {
                    removedListener.onPostRemoved(toRemove);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void openPostDetail(int position) {
        if (!AppUtils.isNetworkConnected(getContext(), true))
            return;
        // The position is saved so onPostDetailResult can find the same row when the comments
        // screen returns.
        clickedPosition = position;
        ChannelPostsDto post = (ChannelPostsDto) loadedPosts.get(position);
        Intent intent = AppUtils.createPostCommentsIntent(getContext(), post);
        postDetailLauncher.launch(intent);
    }

    // Reloads a post's stored report/like state, then updates it in the list or drops it if reported
    private static class PostLoadTask
            extends BackgroundTask {
        /**
         * Holds a strong reference to the fragment and reads its lists and adapter directly when
         * the task finishes.
         */
        final private AllChannelPostsFragment fragment;
        final private ChannelPostsDto post;
        final private int position;

        PostLoadTask(
                AllChannelPostsFragment fragment,
                ChannelPostsDto post,
                int position) {
            this.fragment = fragment;
            this.post = post;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * A missing saved state leaves the post's report and like fields as they were. A failing
         * read is only printed.
         */
        @Override
        protected void doInBackground() {
            try {
                PostStatus state = GlobalApplication
                        .getPostStatusDao()
                        .getPostStatus(post.getUserId(),
                                post.getPostId());
                if (state != null) {
                    post.setReportStatus(state.getReportStatus());
                    post.setLiked(state.getLikeStatus() == 1);
                }
            } catch (Exception e) {
                System.out.println("AllPosts registering: bg pos:" + position + " user:" + post.getUserId() + " error:" + e);
            }
        }

        @Override
        protected void onPostExecute() {
            // Does nothing when the fragment has no adapter yet, since no rows have been shown.
            if (fragment.adapter != null) {
                try {
                    // A post found reported is removed from both lists by user and post id,
                    // ignoring case. Every match is removed, and each one taken out of loadedPosts
                    // lowers loadOffset by one.
                    if (post.getReportStatus() == 1) {
                        System.out.println("Has reported post:" + post.getPostId());
                        {
                            ArrayList list = fragment.posts;
                            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                                ChannelPostsDto listed = (ChannelPostsDto) iterator.next();
                                if (listed.getUserId().equalsIgnoreCase(post.getUserId()) &&
                                        listed.getPostId().equalsIgnoreCase(post.getPostId())) {
                                    System.out.println("Removed(all) reported post:" + post.getPostId());
                                    iterator.remove();
                                }
                            }
                        }
                        {
                            ArrayList list = fragment.loadedPosts;
                            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                                ChannelPostsDto listed = (ChannelPostsDto) iterator
                                        .next();
                                if (listed.getUserId().equalsIgnoreCase(post.getUserId()) &&
                                        listed.getPostId().equalsIgnoreCase(post.getPostId())) {
                                    System.out.println("Removed(adapter) reported post:" + post.getPostId());
                                    iterator.remove();
                                    // it also left posts below loadOffset, so the next page starts one earlier
                                    fragment.loadOffset--;
                                }
                            }
                        }
                        fragment.adapter.notifyDataSetChanged();
                    } else {
                        // position is the index recorded when the listener was registered, so only
                        // that row is redrawn, with the payload "p " + position.
                        fragment.adapter.notifyItemChanged(position, "p " + position);
                    }
                } catch (Exception e) {
                    System.out.println(
                            "AllPosts registering: pse pos:" + position + " user:" + post.getUserId() + " error:" + e);
                }
            }
        }
    }

    /**
     * Lets the host activity learn which post removePostAt dropped from the list.
     */
    public interface PostRemovedListener {
        void onPostRemoved(ChannelPostsDto post);
    }

}
