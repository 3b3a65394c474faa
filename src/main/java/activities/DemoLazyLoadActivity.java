/*
 * Shows a list of generated users and keeps appending more as the user scrolls near its end.
 * onCreate fills mUsers with 30 entries and hands the list to a UserAdapter. A scroll listener
 * watches the last visible position and calls onLoadMore, which adds a null placeholder row; after
 * a 5-second delay it swaps that row for 20 new users and calls setLoaded. The isLoading flag is
 * set by the listener and cleared by setLoaded, so only one load is pending at a time.
 */
package activities;

import adapters.UserAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;

import com.eltetro.runningbusticketb2c.R;

import java.util.ArrayList;
import java.util.List;

import models.User;

public class DemoLazyLoadActivity extends AppCompatActivity {


    private RecyclerView mRecyclerView;
    private UserAdapter mUserAdapter;
    private List<User> mUsers = new ArrayList<>();


    private boolean isLoading;

    /**
     * Loading starts once the last visible position is within this many items of the end of the
     * list.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lazy_load);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.title_lazy_load));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        for (int i = 0; i < 30; i++) {
            User user = new User();
            user.setName(getString(R.string.lbl_dummy2) + i);
            user.setEmail("test" + i + "@demo.example");

            mUsers.add(user);
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mUserAdapter = new UserAdapter(this, mUsers);
        mRecyclerView.setAdapter(mUserAdapter);

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView
                .getLayoutManager();

        mRecyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView,
                                           int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager
                                .findLastVisibleItemPosition();
                        // Example: with 30 items and last visible position 25, 30 <= 25 + 5 holds
                        // and a load starts; at position 24 it does not. isLoading is set right
                        // after the call, which only posts delayed work, so later scroll events
                        // are ignored until setLoaded runs.
                        if (!isLoading
                                && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            // End has been reached
                            onLoadMore();
                            isLoading = true;
                        }
                    }
                });


    }

    public void setLoaded() {
        isLoading = false;
    }

    public void onLoadMore() {
        Log.e("hint", "Load More");
        // A null entry stands in for a loading row at the end of the list until the delayed
        // runnable removes it.
        mUsers.add(null);
        mUserAdapter.notifyItemInserted(mUsers.size() - 1);

        //Load more data for recyclerview after a delay
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {


                Log.e("hint", "Load More 2");

                //Remove loading item
                mUsers.remove(mUsers.size() - 1);
                // After the removal the size equals the placeholder's former index. For example,
                // 31 entries shrink to 30 and position 30 is reported removed.
                mUserAdapter.notifyItemRemoved(mUsers.size());

                //Load data
                int size = mUsers.size();
                // New users continue the numbering from the current size: with 30 entries this
                // adds users 30 through 49.
                int nextLimit = size + 20;
                while (size < nextLimit) {
                    User user = new User();
                    user.setName(getString(R.string.lbl_dummy2) + size);
                    user.setEmail("test" + size + "@demo.example");

                    mUsers.add(user);
                    size++;
                }
                mUserAdapter.notifyDataSetChanged();
                setLoaded();
            }
        }, 5000);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
