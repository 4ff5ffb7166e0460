/*
 * Loads like records from the local database off the main thread and hands them to the UI through
 * LiveData. Each public load method puts a fresh holder in a field, starts a background task and
 * returns that holder. The task copies the field into its own final field when it is constructed,
 * which is after the reassignment, and later posts the database result there. No state is shared
 * between tasks except the application used to reach AppDatabase.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import database.AppDatabase;

import model.LikeRecord;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import java.util.ArrayList;

import app.dao.ChefChiliDao;

public class LocalListViewModel extends BaseViewModel {
    private ChefChiliDao dao;
    private MutableLiveData<ArrayList<LikeRecord>> allList;
    private MutableLiveData<ArrayList<LikeRecord>> byIdList;

    private final Application application;

    public LocalListViewModel(Application application) {
        super(application);
        this.application = application;
        // Fields are still at their default null during construction, so this branch always runs
        // and the dao comes from GlobalApplication.
        if (dao ==null){
            this.dao = GlobalApplication.getDao();
        }
    }

    /**
     * Each call replaces byIdList with a new holder. The task keeps the holder of its own call and
     * posts into it.
     */
    public MutableLiveData<ArrayList<LikeRecord>> loadListById (String userId) {
        byIdList = new MutableLiveData<>();

        new LoadByIdTask(userId).execute();

        return byIdList;
    }

    /**
     * Same as loadListById: a new holder per call, filled by that call's task.
     */
    public MutableLiveData<ArrayList<LikeRecord>> loadAllList () {
        allList = new MutableLiveData<>();

        new LoadAllTask().execute();

        return allList;
    }

    private class LoadAllTask extends app.feeds.BackgroundTask {
        /**
         * Initialised when the task object is created, which is after loadAllList has assigned
         * allList, so this task's result lands in the holder returned by its own call.
         */
        private final MutableLiveData<ArrayList<LikeRecord>> holder = allList;

        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void doInBackground() {
            // doInBackground runs off the main thread, so the list is delivered with postValue,
            // which hands it to observers on the main thread.
            ArrayList<LikeRecord> all = AppDatabase.getInstance(application.getApplicationContext()).getAllLocalRecords();
            holder.postValue(all);
        }
        @Override
        protected void onPostExecute() {
        }

    }

    private class LoadByIdTask extends app.feeds.BackgroundTask {

        private final String userId;
        private final MutableLiveData<ArrayList<LikeRecord>> holder = byIdList;
        public LoadByIdTask(String userId){
            this.userId = userId;
        }

        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void doInBackground() {
            // The list for userId is posted as returned by the database, with no filtering here.
            ArrayList<LikeRecord> list = AppDatabase.getInstance(application.getApplicationContext()).getLocalRecordsByUserId(userId);
            holder.postValue(list);
        }
        @Override
        protected void onPostExecute() {
        }

    }
}
