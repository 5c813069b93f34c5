/*
 * Loads one tab of the booking list. It fetches pages of reports for a fixed report state into a
 * RecyclerView and appends further pages when the user scrolls to the end. Page 1 is reloaded on
 * pull-to-refresh, on a timer poll and on a dispatcher message. Every load goes through
 * loadReports, whose callbacks update listLoaded, loading and currentPage and post the list
 * changes to the view. setupList must run before any load succeeds, because the success path casts
 * the list's adapter to LoadMoreAdapter. release should run when the view goes away.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.nordavel.realest.R;
import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.activity.booking.ReportDetailActivity;
import com.nordavel.realest.http.ApiCallbackAdapter;
import com.nordavel.realest.http.booking.ReportApi;
import com.nordavel.realest.model.PageData;
import com.nordavel.realest.model.Report;

import java.util.Timer;
import java.util.TimerTask;

public class BookingListPresenter extends BindingHolder<RefreshListBinding> implements Handler.Callback {

    /**
     * Created lazily by scheduleRefresh and shared by every poll it schedules; set back to null
     * when polling ends or on release.
     */
    private Timer refreshTimer;
    /**
     * Delay in milliseconds between polls; each tick multiplies it by intervalGrowth, so 10000
     * becomes 10100, then 10201.
     */
    private long refreshInterval = 10000;//10s
    private float intervalGrowth = 1.01f;
    /**
     * Set by a successful load and never reset, so once true, polling stops for good.
     */
    private boolean listLoaded = false;
    /**
     * Last page that loaded successfully, 0 before any; load-more asks for currentPage + 1, so a
     * failed page is requested again on the next scroll to the end.
     */
    private int currentPage;
    private Handler handler = new Handler(this);
    /**
     * True while a request is in flight; only the scroll listener checks it, so refresh, polls and
     * messages start loads regardless.
     */
    private boolean loading;
    /**
     * Report state sent with every request and passed to the adapter and the detail screen.
     */
    private int state;

    public BookingListPresenter(RefreshListBinding binding, int tabIndex) {
        this.binding = binding;
        this.state = tabIndex;
        // tab indices 2 and 3 are sent as report states -1 and -2
        if(this.state == 2) {
            this.state = -1;
        } else if(this.state == 3) {
            this.state = -2;
        }
        // handleMessage reloads page 1 for messages with what == 1; release unregisters with the
        // same key 2.
        MessageDispatcher.register(2, handler);
    }

    public void setupList() {
        binding.list.setLayoutManager(new LinearLayoutManager(binding.list.getContext(), LinearLayoutManager.VERTICAL, false));

        // Each row's click opens the detail screen with the Report taken from the clicked view's
        // tag.
        LoadMoreAdapter<Report> adapter = new ReportAdapter(R.layout.item_booking, state);
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(binding.getRoot().getContext(), ReportDetailActivity.class);
                intent.putExtra("report", (Report)view.getTag());
                intent.putExtra("state", state);
                binding.getRoot().getContext().startActivity(intent);
            }
        });
        binding.list.setAdapter(adapter);
        binding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Fires only when scrolling stops with the last row visible; with 20 items,
                    // the last visible position must be 19.
                    if (lm.findLastVisibleItemPosition() == binding.list.getAdapter().getItemCount() - 1) {
                        if(((LoadMoreAdapter)binding.list.getAdapter()).getHasMore()) {
                            if(!loading) {
                                // keyWord and houseId are null here and in every other call in
                                // this class, so only page and state vary.
                                loadReports(currentPage + 1, null, state, null);
                            }
                        }
                    }
                }
            }
        });
    }

    // polls with a growing interval until a load has succeeded
    public void scheduleRefresh(long delay) {

        // The first call creates the Timer; later ticks reuse it, so each new task runs on that
        // Timer's thread after delay milliseconds.
        if(refreshTimer == null) {
            refreshTimer = new Timer();
        }

        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.logInfo("nora", "timer task>>>>booking get>>>>");
                // While the token is empty, nothing loads and no next poll is scheduled, so
                // polling stops without cancelling the timer.
                if(!TextUtils.isEmpty(RealestateApp.token)) {
                    // Runs on the Timer's thread; the callbacks post their view changes through
                    // the root view or the refresh layout.
                    loadReports(1, null, state, null);

                    // listLoaded turns true only in the asynchronous success callback. This tick
                    // usually still sees false, so polling ends on a later tick after a success.
                    if(!listLoaded) {
                        // The delay is computed from the old interval before the field is updated,
                        // so both end up equal, e.g. 10100 after the first tick.
                        scheduleRefresh((long) (refreshInterval * intervalGrowth));
                        refreshInterval = (long) (refreshInterval * intervalGrowth);
                    } else {
                        // purge drops cancelled tasks; nulling the field lets a later
                        // scheduleRefresh call start a fresh Timer.
                        refreshTimer.cancel();
                        refreshTimer.purge();
                        refreshTimer = null;
                    }
                }
            }
        }, delay);
    }

    // the list's view is gone: no more polls or reload messages
    public void release() {
        // Cancelling discards tasks not yet run; a request already sent can still finish and
        // update the binding.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        MessageDispatcher.unregister(2, handler);
    }

    public void setupRefresh() {
        binding.refreshLayout.setColorSchemeColors(binding.refreshLayout.getResources().getColor(R.color.colorAccent));
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every callback path ends with setRefreshing(false), which stops the spinner the
                // swipe started.
                loadReports(1, null, state, null);
            }
        });
    }

    private void loadReports(final int page, String keyWord, Integer status, Integer houseId) {
        // Without a login token no request is sent and loading keeps its value.
        if(TextUtils.isEmpty(RealestateApp.token)) {
            return;
        }

        loading = true;
        new ReportApi().get_report(page, keyWord, status, houseId, new ApiCallbackAdapter(this) {
            @Override
            public void on_success(Object data) {
                // The payload is cast unchecked to PageData, whose items are taken to be Report.
                onReportsLoaded((PageData)data);
            }

            public void onReportsLoaded(final PageData<Report> result) {
                LogUtils.logInfo("nora", "get_report success>>>>");
                // These fields change at once, while the list change waits 100 ms on the root
                // view's queue.
                listLoaded = true;
                loading = false;
                currentPage = page;
                binding.getRoot().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.refreshLayout.setRefreshing(false);
                        // Page 1 replaces the rows and later pages append; after pages 1 and 2, a
                        // pull-to-refresh leaves only page 1's rows.
                        if (page == 1) {
                            ((LoadMoreAdapter) binding.list.getAdapter()).replaceItems(result.getData());
                        } else {
                            ((LoadMoreAdapter) binding.list.getAdapter()).addItems(result.getData());
                        }
                        // The empty view shows only when the adapter ends up with zero items.
                        binding.emptyView.setVisibility((binding.list.getAdapter().getItemCount() > 0) ? View.GONE : View.VISIBLE);
                    }
                }, 100);
            }

            @Override
            public void on_fail(int error_code, String message) {
                // super runs first, so the adapter's own failure handling precedes this cleanup.
                super.on_fail(error_code, message);
                // Failure only clears loading and the spinner. listLoaded and currentPage keep
                // their values, so polling continues.
                loading = false;
                binding.refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.refreshLayout.setRefreshing(false);
                    }
                });
            }

            @Override
            public void on_exception(String message) {
                super.on_exception(message);
                // Handled like a failure: loading clears and the spinner stops, nothing else
                // changes.
                loading = false;
                binding.refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.refreshLayout.setRefreshing(false);
                    }
                });
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Other codes return false, so this callback does not consume them.
        if(msg.what == 1) {
            loadReports(1, null, state, null);
            return true;
        }
        return false;
    }
}
