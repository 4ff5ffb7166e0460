package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import database.AppDatabase;

import model.LikeRecord;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import java.util.ArrayList;

import app.dao.ChefChiliDao;

public class LocalListViewModel extends BaseViewModel {
    private ChefChiliDao database;
    private MutableLiveData<ArrayList<LikeRecord>> allList;
    private MutableLiveData<ArrayList<LikeRecord>> byIdList;

    private final Application application;

    public LocalListViewModel(Application application) {
        super(application);
        this.application = application;
        if (database ==null){
            this.database = GlobalApplication.getDao();
        }
    }

    /**
     * Each call replaces byIdList with a new holder. The task reads the field when it runs, so it
     * posts into the holder from the latest call.
     */
    public MutableLiveData<ArrayList<LikeRecord>> loadListById (String userId) {
        byIdList = new MutableLiveData<>();

        new LoadByIdTask(userId).execute2();

        return byIdList;
    }

    /**
     * Same as loadListById: a new holder per call, filled by whichever task runs after the field
     * was replaced.
     */
    public MutableLiveData<ArrayList<LikeRecord>> loadAllList () {
        allList = new MutableLiveData<>();

        new LoadAllTask().execute2();

        return allList;
    }

    private class LoadAllTask extends app.feeds.BackgroundTask {

        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void doInBackground() {
            ArrayList<LikeRecord> all = AppDatabase.getInstance(application.getApplicationContext()).getAllLocalRecords();
            allList.postValue(all);
        }
        @Override
        protected void onPostExecute() {
        }

    }

    private class LoadByIdTask extends app.feeds.BackgroundTask {

        private final String userId;
        public LoadByIdTask(String userId){
            this.userId = userId;
        }

        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void doInBackground() {
            ArrayList<LikeRecord> list = AppDatabase.getInstance(application.getApplicationContext()).getLocalRecordsByUserId(userId);
            byIdList.postValue(list);
        }
        @Override
        protected void onPostExecute() {
        }

    }
}
