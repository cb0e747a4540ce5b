/*
 * Debug screen that lists the domain map from CommentDataSource2 in a RecyclerView and runs an
 * availability check over it. onCreate builds a DomainMapperConfig with a new OkHttp builder and
 * initialises CommentDataSource2 with it. It then builds the controller and the list, and starts
 * the first DomainCheckTask. The controller, adapter, both status arrays, the swipe layout and the
 * counter are public. DomainCheckTask and DomainRefreshListener are each handed this activity.
 */
package com.evmevo.android.lib.network.app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;

import com.evmevo.android.lib.network.model.ApiDomainObject;

import okhttp3.OkHttpClient;

import unnamed.CommentDataSource2;
import unnamed.DomainAdapter;
import unnamed.DomainCheckTask;
import unnamed.DomainMapperConfig;
import unnamed.DomainMapperResources;
import unnamed.DomainRefreshListener;
import unnamed.HostAvailabilityController;
import android.support.v4.util.ArrayMap;

public class DomainMapperDebugActivity extends AppCompatActivity {
    private static final String TAG = DomainMapperDebugActivity.class.getSimpleName();

    private Toolbar mToolbar;
    public SwipeRefreshLayout mSwipeRefreshLayout;

    public HostAvailabilityController mHostAvailabilityController;
    public DomainAdapter mDomainAdapter;
    public SparseBooleanArray mOriginalDomainStatusBooleanArray;
    public SparseBooleanArray mMappedDomainStatusBooleanArray;
    /**
     * Counts check runs; the first call in onCreate passes 0 and leaves it at 1.
     */
    public int mRefreshCount = 0;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
        setContentView(DomainMapperResources.DomainMapperLayouts.activity_domain_debug);


        DomainMapperConfig mDomainHolder = new DomainMapperConfig("");
        mDomainHolder.setOkHttpClientBuilder(new OkHttpClient.Builder());
        // CommentDataSource2 is set up here, before prepareRecyclerView reads its domain map
        // through the static getDomainMap.
        CommentDataSource2.getInstance()
                .init(this, mDomainHolder);






        mHostAvailabilityController = new HostAvailabilityController(mDomainHolder);

        prepareRecyclerView();

        // The post-increment passes 0 to the first check and leaves the count at 1.
        // mSwipeRefreshLayout is still unset when this task is created and started.
        checkAvailable(mRefreshCount++);

        mToolbar = (Toolbar) findViewById(DomainMapperResources.DomainMapperIds.toolbar);
        mToolbar.setTitle("DomainMapperDemo");
        mToolbar.setTitleTextColor(Color.WHITE);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(DomainMapperResources.DomainMapperIds.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new DomainRefreshListener(this));

    }

    private void prepareRecyclerView() {
        ArrayMap<String, ApiDomainObject> domainObjectMap = CommentDataSource2.getDomainMap();

        RecyclerView mRecyclerView = (RecyclerView) findViewById(DomainMapperResources.DomainMapperIds.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);



        mDomainAdapter = new DomainAdapter(domainObjectMap);
        // Both status arrays start empty and are handed to the adapter before it is attached to
        // the list.
        mMappedDomainStatusBooleanArray = new SparseBooleanArray();
        mOriginalDomainStatusBooleanArray = new SparseBooleanArray();
        mDomainAdapter.setOriginalDomainStatus(mOriginalDomainStatusBooleanArray);
        mDomainAdapter.setMappedDomainStatus(mMappedDomainStatusBooleanArray);
        mRecyclerView.setAdapter(mDomainAdapter);

        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Each call creates and executes a new DomainCheckTask, given this activity and the counter
     * value.
     */
    public void checkAvailable(int counter) {

        DomainCheckTask asyncTask = new DomainCheckTask(this, counter);
        asyncTask.execute();

    }
}
