/*
 * Supplies review data for one recipe: the local review of a user, the remote reviewer list, name
 * history, and a single representative remote review. Every load method starts background work and
 * returns a holder created once in the constructor, so repeated calls post into the same LiveData
 * and observers see the latest value. loadUserReview runs FetchReviewsTask, which reads a recipe's
 * user_list ordered by is_anonymous and then newest time_stamp. It drops documents flagged through
 * the local dao or without a rating or text, and builds the first acceptable one with buildReview.
 * When everything was skipped it chains up to two more tasks with larger pages before posting the
 * result, which may be null.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import model.LikeRecord;
import model.PairRecord;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dao.ChefChiliDao;

public class ReviewViewModel extends BaseViewModel {
    private MutableLiveData<ArrayList<PairRecord>> reviewList;
    private MutableLiveData<PairRecord> localReview;
    private ChefChiliDao dao;
    private MutableLiveData<PairRecord> userReview;
    private MutableLiveData<ArrayList<String>> historyList;

    public ReviewViewModel(Application application) {
        super(application);
        // All fields are null during construction, so each holder is created exactly once per view
        // model and shared by every later call.
        if (localReview==null){
            localReview = new MutableLiveData<>();
        }
        if (reviewList==null){
            reviewList = new MutableLiveData<>();
        }
        if (userReview==null){
            userReview = new MutableLiveData<>();
        }

        if (historyList==null){
            historyList = new MutableLiveData<>();
        }
        if (dao==null){
            dao = GlobalApplication.getDao();
        }
    }

    /**
     * Copies one remote document into a PairRecord. base_user_id falls back to user_id, and
     * base_time_stamp falls back to time_stamp when it is absent or 0; for example base_time_stamp
     * 0 with time_stamp 1700 gives 1700 for both. is_anonymous defaults to 0, and the image, name,
     * rate and review text are set only when present.
     */
    private PairRecord buildReview(QueryDocumentSnapshot document,int recipeId){
        PairRecord pairRecord = new PairRecord();
        pairRecord.setTermId(recipeId);
        pairRecord.setUserId(document.getData().get("user_id").toString());
        pairRecord.setBaseUserId(document.getData().get("base_user_id")!=null?document.getData().get("base_user_id").toString():pairRecord.getUserId());
        if (document.getData().get("user_image_url")!=null){
            pairRecord.setUserImageUrl(document.getData().get("user_image_url").toString());
        }
        if (document.getData().get("user_name")!=null){
            pairRecord.setUserName(document.getData().get("user_name").toString());
        }

        pairRecord.setTimestamp(Long.parseLong(document.getData().get("time_stamp").toString()));

        if(document.getData().get("base_time_stamp")!=null){
            pairRecord.setBaseTimeStamp(Long.parseLong(document.getData().get("base_time_stamp").toString()));
        }else{
            pairRecord.setBaseTimeStamp(pairRecord.getTimestamp());
        }
        if (pairRecord.getBaseTimeStamp() == 0) {
            pairRecord.setBaseTimeStamp(pairRecord.getTimestamp());
        }

        if (document.getData().get("user_rate")!=null){
            pairRecord.setUserRate(Float.parseFloat(document.getData().get("user_rate").toString()));
        }
        pairRecord.setAppId(document.getData().get("app_id").toString());
        pairRecord.setAppName(document.getData().get("app_name").toString());
        pairRecord.setIsAnonymous(document.getData().get("is_anonymous")==null?0:Integer.parseInt(document.getData().get("is_anonymous").toString()));
        if (document.getData().get("user_review")!=null){
            pairRecord.setUserReview(document.getData().get("user_review").toString());
        }
        return pairRecord;
    }

    private void loadUserList(String userName){
        // The cast requires getHistoryNames to return an ArrayList instance.
        ArrayList<String> userNameList = (ArrayList<String>) dao.getHistoryNames(userName);
        historyList.postValue(userNameList);
    }

    /**
     * Goes through GlobalApplication.getDao() instead of the instance field because the method is
     * static.
     */
    private static void saveReview(int recipeId,String userName) {
        GlobalApplication.getDao().updateValue(recipeId,userName);
    }

    public MutableLiveData<ArrayList<String>> loadHistory(String userName) {
        // A new single-thread executor per call; shutdown lets the queued lookup finish and then
        // releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(()->{
            loadUserList(userName);
        });
        executor.shutdown();

        return historyList;
    }

    public  MutableLiveData<PairRecord> loadLocalReview(int recipeId, String userId){
        new LoadLocalReviewTask(recipeId, userId).execute();
        return localReview;
    }

    private class LoadLocalReviewTask extends app.feeds.BackgroundTask{

        int recipeId;
        String userId;
        PairRecord review;
        public LoadLocalReviewTask(int recipeId, String userId) {
            this.recipeId = recipeId;
            this.userId = userId;
        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void doInBackground() {
            // Whatever findReview returns is posted as is, so observers receive null if the dao
            // has no matching review.
            review = dao.findReview(recipeId, userId);
            localReview.postValue(review);
        }
        @Override
        protected void onPostExecute() {
        }

    }

    public  MutableLiveData<ArrayList<PairRecord>> loadReviewList (int recipeId,String userId){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(()->{
            // The update runs on its own executor while the remote load starts independently, so
            // neither waits for the other.
            saveReview(recipeId,userId);
        });
        executor.shutdown();
        new app.feeds.BackgroundTask() {
            @Override
            protected void onPreExecute() {
            }
            @Override
            protected void doInBackground() {
                ChannelFirestoreHelper.loadUserListForRecipe(recipeId,(status,userListForRecipe)->{
                    // The callback may arrive on any thread; postResult uses postValue, which is
                    // safe from any thread.
                    postResult(status,userListForRecipe);
                });
            }
            private void postResult (boolean status, ArrayList<PairRecord> userListForRecipe){
                // On a failed load an empty list is posted, so observers always get a non-null
                // list.
                if(!status){
                    userListForRecipe = new ArrayList<>();
                }
                reviewList.postValue(userListForRecipe);
            }

            @Override
            protected void onPostExecute() {
            }
        }
                .execute();
        return reviewList;
    }

    public MutableLiveData<PairRecord> loadUserReview (int recipeId, String userId) {
        // The chain always starts at page 0, the small first batch, with no cursor.
        new FetchReviewsTask(recipeId,userId,0,null).execute();
        return userReview;
    }

    private class FetchReviewsTask extends app.feeds.BackgroundTask {
        private final int recipeId;
        private final String userId;
        /**
         * Read once when each task is built, so every chained task re-reads the current signed-in
         * id.
         */
        private final String signedInUserId =ChannelFirestoreHelper.getCurrentUserId();
        private int page;
        /**
         * null for page 0 and whenever the previous batch's last document could not be read.
         */
        private final DocumentSnapshot cursor; // Cursor for pagination

        public FetchReviewsTask(int recipeId, String userId, int page, DocumentSnapshot cursor) {
            this.recipeId = recipeId;
            this.userId = userId;
            this.page = page;
            this.cursor = cursor;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void doInBackground() {
            // Remote reviews for a recipe live under a document named from the recipe id, such as
            // recipe_12 for id 12.
            String filter = "recipe_" + recipeId;
            Query queryRef = ChannelFirestoreHelper.getEntityCollection()
                    .document(filter)
                    .collection("user_list")
                    .orderBy("is_anonymous")
                    .orderBy("time_stamp", Query.Direction.DESCENDING);

            // Apply pagination based on the page number
            switch (page) {
                // Pages 1 to 3 pass 25, 50 and 100 to limit, after startAfter when a cursor exists.
                // Page 0 ignores the cursor and passes 3.
                case 1:
                    if (cursor != null) {
                        queryRef = queryRef.startAfter(cursor);
                    }
                    queryRef = queryRef.limit(25);
                    break;
                case 2:
                    if (cursor != null) {
                        queryRef = queryRef.startAfter(cursor);
                    }
                    queryRef = queryRef.limit(50);
                    break;
                case 3:
                    if (cursor != null) {
                        queryRef = queryRef.startAfter(cursor);
                    }
                    queryRef = queryRef.limit(100);
                    break;
                case 0:
                    queryRef = queryRef.limit(3);
                    break;
            }

            queryRef.get()
                    .addOnSuccessListener(this::handleResult)
                    .addOnFailureListener(this::handleError);
        }

        private void handleResult(QuerySnapshot queryDocumentSnapshots) {
            // Firestore success listeners run on the main thread by default, so the dao lookups in
            // this loop are moved to a separate thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                PairRecord pairRecord = null;
                boolean keepLoad = false;

                for (QueryDocumentSnapshot document : queryDocumentSnapshots) {
                    try {
                        String currentUserId = document.getData().get("user_id")==null?"":document.getData().get("user_id").toString();
                        String currentBaseUserId = document.getData().get("base_user_id")==null?currentUserId:document.getData().get("base_user_id").toString();
                        // Same rule as buildReview: base_time_stamp when present and above 0,
                        // otherwise time_stamp; for example base 0 and time 500 gives 500.
                        long timeStamp = document.getData().get("base_time_stamp") != null && Long.parseLong(document.getData().get("base_time_stamp").toString()) > 0 ? Long.parseLong(document.getData().get("base_time_stamp").toString()) : Long.parseLong(document.getData().get("time_stamp").toString());



                        int accountDeleteStatus = document.getData().get("user_account_delete_status") != null ? Integer.parseInt(document.getData().get("user_account_delete_status").toString()) : 0;


                        String baseUserName = dao.getDeletedUserName(currentBaseUserId);
                        // A non-blank name from getDeletedUserName marks the author as blocked;
                        // the base id is checked first and the plain id only if that finds
                        // nothing.
                        boolean isBlockedByName = baseUserName != null && !baseUserName.trim().isEmpty();
                        if (!isBlockedByName) {
                            String userName = dao.getDeletedUserName(currentUserId);
                            isBlockedByName = userName != null && !userName.trim().isEmpty();
                        }
                        new StringBuilder().append("User base ").append(currentBaseUserId).append(" main:").append(currentUserId).append(" report status:");
                        // The author counts as reported when countReports returns exactly 1 for
                        // either id.
                        boolean isReported = dao.countReports(currentBaseUserId) == 1 || dao.countReports(currentUserId) == 1;

                        // If main user then below block is not required
                        if (!document.getId().equalsIgnoreCase(signedInUserId)) {
                            if (isBlockedByName || isReported || accountDeleteStatus != 0) {
                                //skip
                                keepLoad = true;
                            } else if (!(document.getData().get("user_rate") != null && Float.parseFloat(document.getData().get("user_rate").toString()) > 0.0F) && !(document.getData().get("user_review") != null && !document.getData().get("user_review").toString().trim().isEmpty())) {
                                //skip
                                keepLoad = true;
                            } else {

                                LikeRecord latestRelation = null;
                                try {
                                    // A failed lookup is printed and treated as no relation, so
                                    // the review can still be accepted.
                                    latestRelation = dao.findLatest(currentBaseUserId, recipeId, timeStamp);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A latest relation with status 1 skips this author and asks for
                                // more pages.
                                if (latestRelation != null && latestRelation.getStatus() == 1) {
                                    keepLoad = true;
                                } else {
                                    pairRecord = buildReview(document, recipeId);

                                    if (latestRelation != null){
                                        // The id of the matching like record is attached so the
                                        // review can be tied back to it.
                                        pairRecord.setLikeId(latestRelation.getId());
                                    }

                                    if (document.getData().get("user_review_vote_up") != null){
                                        try{
                                            int voteUp = Integer.parseInt(document.getData().get("user_review_vote_up").toString());
                                            // Negative vote counts are clamped to 0, and an
                                            // unparseable count also becomes 0.
                                            if (voteUp < 0) voteUp = 0;
                                            pairRecord.setVoteUp(voteUp);
                                        }catch (NumberFormatException e){
                                            e.printStackTrace();
                                            pairRecord.setVoteUp(0);
                                        }
                                    }
                                    if (document.getData().get("user_review_vote_down") != null){
                                        try{
                                            int voteDown = Integer.parseInt(document.getData().get("user_review_vote_down").toString());
                                            if (voteDown < 0) voteDown = 0;
                                            pairRecord.setVoteDown(voteDown);
                                        }catch (NumberFormatException e){
                                            e.printStackTrace();
                                            pairRecord.setVoteDown(0);
                                        }
                                    }

                                    // Leaves the loop at the first accepted document, so at most
                                    // one review is produced per chain.
                                    break;
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // Pages advance 0 → 1 → 2: a task on page 0 or 1 may chain, and a task on page 2
                // sees page 3 here and posts. This allows at most three queries, with limits 3, 25
                // and 50.
                page++;
                if (keepLoad && pairRecord == null && page <= 2) {
                    DocumentSnapshot nextCursor;
                    try {
                        // The last document of this batch becomes the cursor for the next task. If
                        // reading it fails, the next task gets null and its branch does not call
                        // startAfter.
                        nextCursor = queryDocumentSnapshots.getDocuments().get(queryDocumentSnapshots.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        nextCursor = null;
                    }
                    new FetchReviewsTask(recipeId, userId, page, nextCursor).execute();
                } else {
                    // Posts the accepted review, or null when the page limit was reached or
                    // nothing was skipped for a reason, such as an empty batch.
                    userReview.postValue(pairRecord);
                }
            });
            executor.shutdown();
        }

        private void handleError (Exception e){
            e.printStackTrace();
            // A failed query posts null so observers are not left waiting; the chain stops here.
            userReview.postValue(null);
        }

        @Override
        protected void onPostExecute() {
        }
    }
}
