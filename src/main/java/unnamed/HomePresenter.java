/*
 * Runs a home screen with a city button, an image banner, a scrolling bulletin strip, four filter
 * tabs that drop down a panel, and a paged project list. The banner, the bulletins and the first
 * project page each set a loaded flag when their request succeeds. scheduleLoad re-requests
 * whichever is still unloaded on a background Timer, with a delay that grows each round. Every
 * filter panel edits the shared filterParams, and each confirm or refreshCity hides the panel and
 * reloads page 1 from those params. Scrolling to the end of the list asks for the next page, and
 * Timer work is posted back to the root view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;
import com.sunfusheng.marqueeview.MarqueeView;
import com.nordavel.realest.R;
import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.activity.house.BrowsePicActivity;
import com.nordavel.realest.activity.house.ProjectDetailActivity;
import com.nordavel.realest.activity.house.SelectCityActivity;
import com.nordavel.realest.http.ApiCallbackAdapter;
import com.nordavel.realest.http.common.BulletinApi;
import com.nordavel.realest.http.house.HouseApi;
import com.nordavel.realest.model.Banner;
import com.nordavel.realest.model.Bulletin;
import com.nordavel.realest.model.District;
import com.nordavel.realest.model.FilterMoreModel;
import com.nordavel.realest.model.PageData;
import com.nordavel.realest.model.Project;
import com.nordavel.realest.model.ProjectParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the tab listener for the four filter tabs and as the click listener for the title bar's
 * city button.
 */
public class HomePresenter extends BindingHolder<HomeBinding> implements TabLayout.OnTabSelectedListener, View.OnClickListener{

    /**
     * The last page whose items were applied to the list. It is set inside the delayed post after
     * a successful load, so the scroll listener always asks for the page after the one actually
     * shown.
     */
    private int currentPage;

    /**
     * Created lazily by scheduleLoad. It is cancelled either by release or by the task itself once
     * all three loaded flags are true.
     */
    private Timer loadTimer;

    /**
     * Retry delay in milliseconds, starting at 10 s. Each unfinished round multiplies it by
     * delayFactor, giving 10000, then 10100, then 10201 ms.
     */
    private long timerDelay=10*1000;
    private float delayFactor=1.01f;

    /**
     * These three flags are written only by the success callbacks below and read by the
     * scheduleLoad task to decide what to request again. A failure leaves its flag false, so the
     * next round retries it.
     */
    private boolean bannerLoaded=false;
    private boolean projectsLoaded=false;
    private boolean bulletinLoaded=false;

    /**
     * The bulletin list from the latest successful page. The marquee timer indexes it by the
     * marquee's current position to choose which creation time to show.
     */
    private List<Bulletin> bulletins;
    /**
     * Fires once a second while bulletins are showing. It is replaced on each successful bulletin
     * load and cancelled by release.
     */
    private Timer marqueeTimer;

    /**
     * Becomes true only when the open animation ends and false only when the close animation ends.
     * While a 300 ms animation runs, the flag still holds the old state.
     */
    private boolean popMenuExpanded;
    /**
     * Duration in milliseconds of both the open and the close scaleY animations.
     */
    private int animDuration=300;


    /**
     * Stops the scroll listener from asking for another page while one is in flight. It is set
     * just before each request and cleared on failure, on exception, or inside the delayed post
     * after success.
     */
    private boolean loadingProjects;

    /**
     * Holds the whole filter state, shared by every panel and by loadProjects. Panels are rebuilt
     * on each open and restore their selections from it.
     */
    private ProjectParams filterParams = new ProjectParams();

    /**
     * Keeps the binding whose root view every lookup below goes through. No views are touched
     * until the init methods run.
     */
    public HomePresenter(HomeBinding binding){
        this.binding = binding;
    }

    /**
     * Shows the current city name from RealestateApp on the left button and sends that button's
     * clicks to onClick here.
     */
    public void initTitleBar(){
        TextView tv_title = (TextView) binding.getRoot().findViewById(R.id.tv_title);
        TextView tv_left_btn = (TextView) binding.getRoot().findViewById(R.id.tv_left_btn);

        tv_title.setText(binding.getRoot().getResources().getString(R.string.control_platform));

        tv_left_btn.setText(RealestateApp.cityName);
        tv_left_btn.setVisibility(View.VISIBLE);
        tv_left_btn.setOnClickListener(this);
    }

    /**
     * Sets up image loading and tap handling only. The URL list itself arrives later, when
     * loadBanner calls setData again with the fetched images.
     */
    public void initBanner(){
        XBanner xBanner = (XBanner) binding.getRoot().findViewById(R.id.xbanner);

        xBanner.setData(bannerUrls,null);
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Each banner model is a URL string. Glide uses the same default image while
                // loading and on error.
                Glide.with(binding.getRoot().getContext()).load((String) model).placeholder(R.mipmap.ic_default_bg).error(R.mipmap.ic_default_bg).into((ImageView) view);
            }
        });
        xBanner.setAutoPlayAble(true);

        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Opens the picture browser with the full URL list and the tapped index. The field
                // is read at tap time, so it always reflects the latest ArrayList built by
                // loadBanner.
                Intent intent =new Intent(binding.getRoot().getContext(),BrowsePicActivity.class);
                intent.putStringArrayListExtra("pictures", (ArrayList<String>) bannerUrls);
                intent.putExtra("position",position);
                binding.getRoot().getContext().startActivity(intent);
            }
        });
    }

    /**
     * Registers an item click handler on the marquee whose body is empty, so tapping a bulletin
     * does nothing.
     */
    public void initMarquee(){
        final MarqueeView marqueeView= (MarqueeView) binding.getRoot().findViewById(R.id.marqueeView);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
            }
        });

    }

    /**
     * Flipping starts only when the notice row is visible, which handleBulletins arranges only for
     * a non-empty bulletin list.
     */
    public void startMarquee(){
        RelativeLayout rl_notice= (RelativeLayout) binding.getRoot().findViewById(R.id.rl_notice);
        if (rl_notice.getVisibility() == View.VISIBLE) ((MarqueeView) binding.getRoot().findViewById(R.id.marqueeView)).startFlipping();
    }

    /**
     * Mirrors startMarquee; it is a no-op while the notice row is hidden.
     */
    public void stopMarquee(){
       RelativeLayout rl_notice= (RelativeLayout) binding.getRoot().findViewById(R.id.rl_notice);
       if (rl_notice.getVisibility() == View.VISIBLE) ((MarqueeView) binding.getRoot().findViewById(R.id.marqueeView)).stopFlipping();
    }

    /**
     * Cancels the retry and marquee timers. Requests already started are not stopped, so their
     * callbacks can still post to the view.
     */
    public void release(){
        if(loadTimer!=null) loadTimer.cancel();
        if(marqueeTimer!=null) marqueeTimer.cancel();
    }

    /**
     * The tab order 0 to 3 is the index that showFilterMenu switches on. Confirm and reset
     * handlers later overwrite these labels by the same index.
     */
    public void initTabs(){
        final TabLayout tabLayout= (TabLayout) binding.getRoot().findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("区域"));
        tabLayout.addTab(tabLayout.newTab().setText("排序"));
        tabLayout.addTab(tabLayout.newTab().setText("户型"));
        tabLayout.addTab(tabLayout.newTab().setText("更多"));
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Sets up a vertical list backed by ProjectAdapter. Each item view carries its Project as the
     * view tag, and the click handler reads it from there.
     */
    public void initProjectList(){
        binding.list.setLayoutManager(new LinearLayoutManager(binding.list.getContext(), LinearLayoutManager.VERTICAL, false));
        final LoadMoreAdapter<Project> projectAdapter=new ProjectAdapter(R.layout.item_project);
        projectAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(binding.getRoot().getContext(), ProjectDetailActivity.class);
                Project project= (Project) v.getTag();
                intent.putExtra("project",project);
                binding.getRoot().getContext().startActivity(intent);
            }
        });
        binding.list.setAdapter(projectAdapter);
        binding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView,newState);

                // load the next page once the list comes to rest on its last item
                if(newState==RecyclerView.SCROLL_STATE_IDLE&&((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition()==binding
                        .list.getAdapter()
                        .getItemCount()-1&&((LoadMoreAdapter) binding.list.getAdapter()).getHasMore()&&!loadingProjects){
                    // Runs only when four conditions all hold: the list is idle, the last visible
                    // position equals the last adapter index, the adapter reports more data, and
                    // no load is in flight. For example, with 20 items and position 19 visible,
                    // page currentPage+1 is requested.
                    loadProjects(currentPage+1);
                }
            }

        });
    }

    // retries whatever has not loaded yet, stretching the delay a little on every round
    public void scheduleLoad(long delay){
        // The timer is created on first use and reused for every later round.
        if(loadTimer==null) loadTimer=new Timer();
        // Each round is a one-shot task that queues the next round itself, rather than running at
        // a fixed rate, so every round can use a fresh, longer delay.
        loadTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.logInfo("rowan","timer task>>>>banner,bulletin,project>>>>");
                if(!bannerLoaded) loadBanner();
                if(!bulletinLoaded) loadBulletin();
                if(!projectsLoaded) loadProjects(1);
                // If any flag is still false once this round's requests have been started, another
                // round is queued.
                if(!(bannerLoaded&&bulletinLoaded&&projectsLoaded)) {
                    // The next delay is computed from the old timerDelay and then stored back into
                    // it. Starting from 10000, this round waits 10100 ms, and the following round
                    // computes 10201.
                    scheduleLoad((long) (timerDelay*delayFactor));
                    timerDelay= (long) (timerDelay*delayFactor);
                }else{
                    // All three loads have succeeded, so the timer thread is stopped and its queue
                    // emptied.
                    loadTimer.cancel();
                    loadTimer.purge();
                }
            }
        },delay);
    }

    /**
     * Replaced by a new ArrayList on every successful banner load. It is null until the first
     * success.
     */
    private List<String> bannerUrls;

    /**
     * Only success is overridden here. A failure leaves bannerLoaded false, and the scheduleLoad
     * round retries it.
     */
    public void loadBanner(){
        new HouseApi().get_banner(new ApiCallbackAdapter() {
            @Override
            public void on_success(final Object data) {
                super.on_success(data);
                // The flag is set before the view update is posted, so a retry round that fires in
                // between will not request the banner again.
                bannerLoaded=true;
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {

                        XBanner xBanner = (XBanner) binding.getRoot().findViewById(R.id.xbanner);
                        bannerUrls=new ArrayList<>();
                        // Null data still yields an empty list, and the banner still counts as
                        // loaded.
                        if(data!=null){
                            for(Banner banner: (ArrayList<Banner>)data){
                                // Server image paths are relative, so each one is prefixed with
                                // the app's image base URL.
                                bannerUrls.add(RealestateApp.imageBaseUrl +banner.getImage());
                            }
                        }
                        xBanner.setData(bannerUrls,null);
                    }
                });
            }
        });
    }

    /**
     * On failure or exception the notice row is hidden and bulletinLoaded stays false, which
     * leaves the request for scheduleLoad to retry.
     */
    public void loadBulletin(){
        new BulletinApi().get_bulletin(new ApiCallbackAdapter() {
            @Override
            public void on_fail(int state, String msg) {
                super.on_fail(state, msg);
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout rl_notice= (RelativeLayout) binding.getRoot().findViewById(R.id.rl_notice);
                        rl_notice.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void on_exception(String exception) {
                super.on_exception(exception);
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout rl_notice= (RelativeLayout) binding.getRoot().findViewById(R.id.rl_notice);
                        rl_notice.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void on_success(Object data) {
                super.on_success(data);
                bulletinLoaded=true;
                // The success payload is treated as a PageData of Bulletin and handed on to
                // handleBulletins.
                handleBulletins((PageData<Bulletin>) data);
            }
            public void handleBulletins(final PageData<Bulletin> page){
            binding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    final RelativeLayout rl_notice= (RelativeLayout) binding.getRoot().findViewById(R.id.rl_notice);
                    final MarqueeView marqueeView= (MarqueeView) binding.getRoot().findViewById(R.id.marqueeView);
                    final TextView tv_time= (TextView) binding.getRoot().findViewById(R.id.tv_time);

                    // Replaces the shared list that the marquee timer reads by position.
                    bulletins=page.getData();
                    if(bulletins!=null&&!bulletins.isEmpty()) {
                        rl_notice.setVisibility(View.VISIBLE);
                        List<String> notices=new ArrayList<>();
                        for(Bulletin bulletin:bulletins){
                            notices.add(bulletin.getContent());
                        }
                        // The marquee shows only each bulletin's content, in list order, so
                        // marquee positions match indexes into bulletins.
                        marqueeView.startWithList(notices, R.anim.anim_bottom_in, R.anim.anim_top_out);

                        // keeps the time label in step with the bulletin currently shown
                        if(marqueeTimer!=null) marqueeTimer.cancel();
                        // A fresh Timer is needed because the cancelled one cannot take new tasks.
                        marqueeTimer=new Timer();
                        // After a 1 s delay, this runs every second on the timer thread. It reads
                        // the marquee's position there and posts only the label update to the
                        // view.
                        marqueeTimer.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {
                                if(marqueeView!=null) {
                                    int position = marqueeView.getPosition();
                                    // The position is bounds-checked against the current list,
                                    // because bulletins may be replaced by a later load while the
                                    // timer keeps running.
                                    if(position>-1&&bulletins!=null&&position<bulletins.size()) {
                                        final Bulletin bulletin = bulletins.get(position);
                                        binding.getRoot().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                tv_time.setText(bulletin.getCreate_time());
                                            }
                                        });
                                    }
                                }
                            }
                        },1000,1000);

                    }else{
                        // An empty or null list hides the row. bulletinLoaded is already true, so
                        // no retry follows.
                        rl_notice.setVisibility(View.GONE);
                    }
                }
            });
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        LogUtils.logInfo("rowan","onTabSelected index = "+tab.getPosition());
        showFilterMenu(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        LogUtils.logInfo("rowan","onTabUnselected index = "+tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        LogUtils.logInfo("rowan","onTabReselected index = "+tab.getPosition());
        if(popMenuExpanded){
            hidePopMenu();
        }else{
            showFilterMenu(tab.getPosition());
        }
    }

    /**
     * Builds the panel for tab index in the pop-up container and, if the container is closed,
     * animates it open from the top.
     */
    private void showFilterMenu(int index){
        final FrameLayout fl_pop_menu= (FrameLayout) binding.getRoot().findViewById(R.id.fl_pop_menu);
        // The container holds at most one panel, and hidePopMenu animates child 0, so any earlier
        // panel is removed first.
        if(fl_pop_menu.getChildCount()>0) fl_pop_menu.removeAllViews();

        // Panel height comes from the container's current height. Tabs 0 to 2 get four fifths of
        // it, so a 1000 px container gives an 800 px panel, while tab 3 gets the full height.
        float scale=4.0f/5.0f;
        int ratioHeight= fl_pop_menu.getHeight();
        int menuHeight=ratioHeight;

        View filterView=null;

        switch (index){
            case 0:
                menuHeight= (int) (ratioHeight*scale);
                filterView= LayoutInflater.from(fl_pop_menu.getContext()).inflate(R.layout.filter_district,fl_pop_menu,false);
                initDistrictFilter(filterView);
                break;
            case 1:
                menuHeight= (int) (ratioHeight*scale);
                filterView= LayoutInflater.from(fl_pop_menu.getContext()).inflate(R.layout.filter_price,fl_pop_menu,false);
                initPriceFilter(filterView);
                break;
            case 2:
                menuHeight= (int) (ratioHeight*scale);
                filterView= LayoutInflater.from(fl_pop_menu.getContext()).inflate(R.layout.filter_house_type,fl_pop_menu,false);
                initHouseTypeFilter(filterView);
                break;
            case 3:
                filterView= LayoutInflater.from(fl_pop_menu.getContext()).inflate(R.layout.filter_more,fl_pop_menu,false);
                initMoreFilter(filterView);
                break;
            default:
                // Any other index returns with the container already emptied.
                return ;
        }

        fl_pop_menu.addView(filterView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,menuHeight));
        // The panel animates only when the container was closed. An open container just has its
        // content replaced.
        if(!popMenuExpanded){
            // Pivot 0 anchors the top edge, so the panel grows downward from 0 to full height.
            filterView.setPivotY(0);
            ObjectAnimator animator=ObjectAnimator.ofFloat(filterView,"scaleY",0,1);
            animator.setDuration(animDuration);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    popMenuExpanded=true;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The container becomes visible as the open animation starts; hidePopMenu
                    // makes it INVISIBLE again when the close animation ends.
                    fl_pop_menu.setVisibility(View.VISIBLE);
                }
            });
            animator.start();
        }
    }

    /**
     * The left column holds a single category at position 0. The right column lists the current
     * city's districts, with the selection restored from filterParams.dis_id.
     */
    private void initDistrictFilter(View filterView){
        ListView rl_filter_left=(ListView) filterView.findViewById(R.id.rl_filter_left);

        final ChildSelectAdapter leftAdapter=new ChildSelectAdapter(R.layout.item_filter,true);
        rl_filter_left.setAdapter(leftAdapter);
        List<String> leftList=new ArrayList<>();
        leftList.add("区域");
        leftAdapter.setItems(leftList);
        leftAdapter.setSelectedPosition(0);

        ListView rl_filter_right=(ListView) filterView.findViewById(R.id.rl_filter_right);

        final ChildSelectAdapter rightAdapter=new ChildSelectAdapter(R.layout.item_filter,false);
        rl_filter_right.setAdapter(rightAdapter);

        fillDistrictList(rightAdapter);

        leftAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = ((ChildSelectAdapter.ChildHolder) v.getTag()).getArgs();
                final String item = args.getString("item");
                // Clicking the category that is already selected does nothing.
                if(args.getInt("position")==leftAdapter.getSelectedPosition()) return;

                LogUtils.logInfo("rowan",">>>>>>select>>>>"+item);
                if (TextUtils.equals(item, "附近")) {
                    List<String> rightList = new ArrayList<>();
                    rightList.add("附近");
                    rightAdapter.setItems(rightList);
                    leftAdapter.setSelectedPosition(0);
                    rightAdapter.setSelectedPosition(0);
                } else if (TextUtils.equals(item, "区域")) {
                    fillDistrictList(rightAdapter);
                    leftAdapter.setSelectedPosition(0);
                } else if (TextUtils.equals(item, "地铁")) {
                    List<String> rightList = new ArrayList<>();
                    rightList.add("地铁");
                    rightAdapter.setItems(rightList);
                    leftAdapter.setSelectedPosition(2);
                    rightAdapter.setSelectedPosition(0);
                }
            }
        });


        rightAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = ((ChildSelectAdapter.ChildHolder) v.getTag()).getArgs();
                String item = args.getString("item");
                int position = args.getInt("position");
                LogUtils.logInfo("rowan",">>>>item>>>>"+item+","+">>>>position>>>"+position);

                // A click only moves the highlight. filterParams changes only on confirm.
                rightAdapter.setSelectedPosition(position);
            }
        });


        Button reset = (Button) filterView.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset sets dis_id to 0, which loadProjects treats like null. It refills the list
                // with index 0 selected but does not reload projects.
                filterParams.setCity_id(RealestateApp.cityId);
                filterParams.setDis_id(0);
                fillDistrictList(rightAdapter);
                leftAdapter.setSelectedPosition(0);
                binding.tabLayout.getTabAt(0).setText("区域");
            }
        });

        Button confirm = (Button) filterView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String category = leftAdapter.getSelectedItem();
                String districtName = rightAdapter.getSelectedItem();
                District district = (District)rightAdapter.getSelectedRealItem();
                LogUtils.logInfo("rowan","category is >>>>>"+category);
                LogUtils.logInfo("rowan","district is >>>>>"+districtName);
                // The tab shows the chosen district's name, or the default label when the
                // unlimited entry is chosen.
                binding.tabLayout.getTabAt(0).setText(TextUtils.equals(districtName, "不限") ? "区域" : districtName);

                // The unlimited entry clears the district filter. Any other choice stores the id
                // of the District object behind the selected row.
                if(TextUtils.equals(districtName, "不限")){
                    filterParams.setDis_id(null);
                }else{
                    filterParams.setDis_id(district.getDis_id());
                }
                hidePopMenu();
                ((BaseActivity) binding.getRoot().getContext()).showLoading();
                // Every confirm restarts the list from page 1 with the updated params.
                loadProjects(1);
            }
        });
    }

    /**
     * Loads the city's districts, puts an unlimited entry at index 0, and selects the row matching
     * filterParams.dis_id. With no match the selection stays at 0.
     */
    private void fillDistrictList(ChildSelectAdapter adapter){
        List<District> districts = AppUtils.queryDistricts(RealestateApp.cityId);

        int select_index=0;

        // "unlimited" entry heading the list
        District district=new District();
        district.setDis("不限");
        district.setDis_id(-1);
        district.setFather_id(-1);

        // The sentinel is inserted at index 0, which shifts every real district down by one. The
        // returned list must therefore accept insertion.
        districts.add(0,district);

        if(filterParams.getDis_id()!=null){
            for(int i=0;i<districts.size();i++){
                District item=districts.get(i);
                // The first district whose id equals the stored one wins. For example, if the
                // stored id belongs to the third district queried, select_index is 3 because of
                // the sentinel.
                if(item.getDis_id() == filterParams.getDis_id()){
                    select_index=i;
                    adapter.setItems(AppUtils.extractDistrictNames(districts));
                    adapter.setRealItems(districts);
                    adapter.setSelectedPosition(select_index);
                    return;
                }
            }
        }

        // Reached when dis_id is null or no district matches, so the unlimited entry at index 0 is
        // selected.
        adapter.setItems(AppUtils.extractDistrictNames(districts));
        adapter.setRealItems(districts);
        adapter.setSelectedPosition(select_index);
    }

    /**
     * The left column picks the order key and the right column picks the direction. Both start
     * from the values stored in filterParams.
     */
    private void initPriceFilter(View filterView){
        final ListView rl_filter_left=(ListView) filterView.findViewById(R.id.rl_filter_left);

        final ChildSelectAdapter leftAdapter=new ChildSelectAdapter(R.layout.item_filter,true);
        rl_filter_left.setAdapter(leftAdapter);
        List<String> leftList=new ArrayList<>();
        leftList.add("时间");
        leftList.add("价格");
        leftList.add("距离");
        leftAdapter.setItems(leftList);

        // Maps the stored order back to a row: "time" gives 0, "price" gives 1, any "nearby(...)"
        // value gives 2, and anything else gives -1, meaning no row is selected.
        int leftIndex=-1;
        leftIndex= TextUtils.equals(filterParams.getOrderBy(),"time")?0:leftIndex;
        leftIndex= TextUtils.equals(filterParams.getOrderBy(),"price")?1:leftIndex;
        leftIndex= (filterParams.getOrderBy()!=null&&filterParams.getOrderBy().startsWith("nearby"))?2:leftIndex;
        leftAdapter.setSelectedPosition(leftIndex);

        final ListView rl_filter_right=(ListView) filterView.findViewById(R.id.rl_filter_right);
        final ChildSelectAdapter rightAdapter=new ChildSelectAdapter(R.layout.item_filter,false);
        rl_filter_right.setAdapter(rightAdapter);
        List<String> rightList=new ArrayList<>();
        rightList.add("降序");
        rightList.add("升序");
        rightAdapter.setItems(rightList);

        // The stored sort maps back to a row: "desc" gives 0 and "asc" gives 1, with -1 otherwise.
        int rightIndex=-1;
        rightIndex=TextUtils.equals(filterParams.getSort(),"desc")?0:rightIndex;
        rightIndex=TextUtils.equals(filterParams.getSort(),"asc")?1:rightIndex;
        rightAdapter.setSelectedPosition(rightIndex);


        leftAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = ((ChildSelectAdapter.ChildHolder) v.getTag()).getArgs();
                String item = args.getString("item");
                int position = args.getInt("position");

                // Picking a new category rebuilds the direction list and preselects descending, at
                // index 0.
                if(position==leftAdapter.getSelectedPosition()) return;

                LogUtils.logInfo("rowan",">>>>>>select>>>>"+item);
                leftAdapter.setSelectedPosition(position);
                List<String> rightList=new ArrayList<>();
                rightList.add("降序");
                rightList.add("升序");
                rightAdapter.setItems(rightList);
                rightAdapter.setSelectedPosition(0);

            }
        });

        rightAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle args = ((ChildSelectAdapter.ChildHolder) v.getTag()).getArgs();
                String item = args.getString("item");
                int position = args.getInt("position");

                rightAdapter.setSelectedPosition(position);
                LogUtils.logInfo("rowan",">>>>>>select>>>>"+item);
            }
        });


        Button reset = (Button) filterView.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection briefly goes to 0, and both columns end at -1. Order and sort are
                // cleared without reloading.
                leftAdapter.setSelectedPosition(0);

                List<String> rightList=new ArrayList<>();
                rightList.add("降序");
                rightList.add("升序");
                rightAdapter.setItems(rightList);

                rightAdapter.setSelectedPosition(-1);
                leftAdapter.setSelectedPosition(-1);
                binding.tabLayout.getTabAt(1).setText("排序");
                filterParams.setOrderBy(null);
                filterParams.setSort(null);
            }
        });

        Button confirm = (Button) filterView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String category = leftAdapter.getSelectedItem();
                String sort = rightAdapter.getSelectedItem();
                LogUtils.logInfo("rowan","category is >>>>>"+category);
                LogUtils.logInfo("rowan","sort is >>>>>"+sort);
                // A category that matches none of the three labels leaves orderBy as it was.
                if(TextUtils.equals(category,"时间")){
                    filterParams.setOrderBy("time");
                    binding.tabLayout.getTabAt(1).setText("时间");
                }else if(TextUtils.equals(category,"价格")){
                    filterParams.setOrderBy("price");
                    binding.tabLayout.getTabAt(1).setText("价格");
                }else if(TextUtils.equals(category,"距离")){
                    // Locale.US keeps the decimal separator a dot. %f writes six decimals, so
                    // latitude 1.5 and longitude 2.25 give "nearby(1.500000,2.250000)".
                    filterParams.setOrderBy(String.format(Locale.US, "nearby(%f,%f)", RealestateApp.latitude, RealestateApp.longitude));
                    binding.tabLayout.getTabAt(1).setText("距离");
                }

                // The ascending label maps to "asc" and the descending label to "desc". No
                // direction selected clears sort.
                if(TextUtils.equals(sort,"升序")){
                    filterParams.setSort("asc");
                }else if(TextUtils.equals(sort,"降序")){
                    filterParams.setSort("desc");
                }else{
                    filterParams.setSort(null);
                }
                hidePopMenu();
                ((BaseActivity) binding.getRoot().getContext()).showLoading();
                loadProjects(1);
            }
        });
    }

    /**
     * A single-choice list of room counts. Position 0 means no limit, and positions 1 to 5 stand
     * for that many rooms.
     */
    private void initHouseTypeFilter(View filterView){
        final ListView rl_filter_left=(ListView) filterView.findViewById(R.id.rl_filter_left);

        final ChildSelectAdapter roomAdapter=new ChildSelectAdapter(R.layout.item_filter,true);
        rl_filter_left.setAdapter(roomAdapter);
        List<String> roomList=new ArrayList<>();
        roomList.add("不限");
        roomList.add("一室");
        roomList.add("二室");
        roomList.add("三室");
        roomList.add("四室");
        roomList.add("五室");
        roomAdapter.setItems(roomList);

        // Only the first stored room count is restored. The string "3" selects position 3, and
        // anything outside "1" to "5" selects 0.
        int roomIndex=0;
        if(filterParams.getRoom_qty()!=null&&!filterParams.getRoom_qty().isEmpty()){
            String roomQty=filterParams.getRoom_qty().get(0);
            roomIndex=TextUtils.equals(roomQty, "1")?1:roomIndex;
            roomIndex=TextUtils.equals(roomQty, "2")?2:roomIndex;
            roomIndex=TextUtils.equals(roomQty, "3")?3:roomIndex;
            roomIndex=TextUtils.equals(roomQty, "4")?4:roomIndex;
            roomIndex=TextUtils.equals(roomQty, "5")?5:roomIndex;
        }
        roomAdapter.setSelectedPosition(roomIndex);

        roomAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle args = ((ChildSelectAdapter.ChildHolder) v.getTag()).getArgs();
                String item = args.getString("item");
                int position = args.getInt("position");

                roomAdapter.setSelectedPosition(position);
                LogUtils.logInfo("rowan",">>>>>>select>>>>"+item);
            }
        });


        Button reset = (Button) filterView.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomAdapter.setSelectedPosition(0);
                binding.tabLayout.getTabAt(2).setText("户型");
                // Reset clears the stored room count and the tab label without reloading.
                filterParams.setRoom_qty(null);
            }
        });

        Button confirm = (Button) filterView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String room = roomAdapter.getSelectedItem();
                LogUtils.logInfo("rowan", "category is >>>>>" + room);
                // Each room label maps to a one-element list of its digit, so the third room
                // option stores ["3"].
                List<String> roomQty = new ArrayList<>();

                if(TextUtils.equals(room,"不限")){
                    filterParams.setRoom_qty(null);
                    binding.tabLayout.getTabAt(2).setText("户型");
                }else{
                    if(TextUtils.equals(room, "一室")){
                        roomQty.add("1");
                        binding.tabLayout.getTabAt(2).setText("一室");
                    }else if(TextUtils.equals(room, "二室")) {
                        roomQty.add("2");
                        binding.tabLayout.getTabAt(2).setText("二室");
                    }else if(TextUtils.equals(room, "三室")) {
                        roomQty.add("3");
                        binding.tabLayout.getTabAt(2).setText("三室");
                    }else if(TextUtils.equals(room, "四室")) {
                        roomQty.add("4");
                        binding.tabLayout.getTabAt(2).setText("四室");
                    }else if(TextUtils.equals(room, "五室")) {
                        roomQty.add("5");
                        binding.tabLayout.getTabAt(2).setText("五室");
                    }
                }

                // The list is stored only when a label matched. An unmatched label leaves the
                // previous room filter as it was.
                if (!roomQty.isEmpty()) filterParams.setRoom_qty(roomQty);

                hidePopMenu();
                ((BaseActivity) binding.getRoot().getContext()).showLoading();
                loadProjects(1);
            }
        });
    }

    /**
     * Four multi-select grids and a keyword box. Unlike the other panels, grid taps write into
     * filterParams immediately, and confirm only adds the keyword and reloads.
     */
    private void initMoreFilter(View view){
        GridView gv_property= (GridView) view.findViewById(R.id.gv_property);
        final FilterMoreAdapter buildingTypeAdapter=new FilterMoreAdapter(R.layout.item_filter_more);
        gv_property.setAdapter(buildingTypeAdapter);
        buildingTypeAdapter.setItems(RealestateApp.config.getBuilding_type());
        // The check models are built from the config options and the stored selection, so earlier
        // checks reappear when the panel is rebuilt.
        buildingTypeAdapter.setModels(AppUtils.buildFilterModels(RealestateApp.config.getBuilding_type(),filterParams.getBuilding_type()));

        buildingTypeAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterMoreAdapter.FilterHolder filterHolder= (FilterMoreAdapter.FilterHolder) v.getTag();

                toggleMoreItem(buildingTypeAdapter,filterHolder);

                List<String> checkedIndexes = buildingTypeAdapter.getCheckedIndexes();
                // An empty selection is stored as null, so loadProjects omits the field.
                filterParams.setBuilding_type(checkedIndexes.isEmpty()?null:checkedIndexes);
            }
        });

        GridView gv_area= (GridView) view.findViewById(R.id.gv_area);
        final FilterMoreAdapter areaAdapter=new FilterMoreAdapter(R.layout.item_filter_more);
        gv_area.setAdapter(areaAdapter);
        List<String> areaList=new ArrayList<>();
        areaList.add("<=60");
        areaList.add("60-80");
        areaList.add("80-100");
        areaList.add("100-120");
        areaList.add("120-150");
        areaList.add("150-200");
        areaList.add(">=200");
        areaAdapter.setItems(areaList);
        // Area ranges are restored from square_list, the stored index strings, rather than from
        // start_square and end_square.
        areaAdapter.setModels(AppUtils.buildFilterModels(areaList,filterParams.getSquare_list()));

        areaAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FilterMoreAdapter.FilterHolder filterHolder= (FilterMoreAdapter.FilterHolder) v.getTag();
                Bundle args = filterHolder.getArgs();
                // Flips the same model that toggleMoreItem flips, inline.
                FilterMoreModel filterMoreModel= (FilterMoreModel) args.getSerializable("real_item");

                if(filterMoreModel!=null) {
                    filterMoreModel.setIs_checked(!filterMoreModel.isIs_checked());
                    areaAdapter.notifyDataSetChanged();
                }

                List<String> checkedIndexes = areaAdapter.getCheckedIndexes();
                // Unlike the other grids, an empty selection is stored as an empty list here, not
                // null.
                filterParams.setSquare_list(checkedIndexes);

                // the checked range runs from the lower bound of the first to the upper bound of the last checked item
                if (checkedIndexes.isEmpty()) {
                    filterParams.setStart_square(null);
                    filterParams.setEnd_square(null);
                } else {
                    try {

                        // Only the first and last entries of the checked list are used. Checking
                        // "1" and "3" gives start 60 and end 120, and checking only "6" gives
                        // start 200 and end "123456789".
                        int start_value_index = Integer.parseInt(checkedIndexes.get(0));
                        int end_value_index = Integer.parseInt(checkedIndexes.get(checkedIndexes.size() - 1));

                        filterParams.setStart_square(start_value_index == 0 ? "0" : start_value_index == 1 ? "60" : start_value_index == 2 ? "80" :
                                start_value_index == 3 ? "100" : start_value_index == 4 ? "120" : start_value_index == 5 ? "150" : "200");
                        filterParams.setEnd_square(end_value_index == 0 ? "60" : end_value_index == 1 ? "80" : end_value_index == 2 ? "100" :
                                end_value_index == 3 ? "120" : end_value_index == 4 ? "150" : end_value_index == 5 ? "200" : "123456789");
                    } catch (Exception e) {
                        // If an index does not parse as a number, the area range is cleared but
                        // square_list keeps the checked indexes.
                        filterParams.setStart_square(null);
                        filterParams.setEnd_square(null);
                    }
                }


            }
        });

        GridView gv_sales_state= (GridView) view.findViewById(R.id.gv_sales_state);
        final FilterMoreAdapter salesAdapter=new FilterMoreAdapter(R.layout.item_filter_more);
        gv_sales_state.setAdapter(salesAdapter);
        salesAdapter.setItems(RealestateApp.config.getSale_state());
        salesAdapter.setModels(AppUtils.buildFilterModels(RealestateApp.config.getSale_state(),filterParams.getSales_state()));

        salesAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterMoreAdapter.FilterHolder filterHolder= (FilterMoreAdapter.FilterHolder) v.getTag();

                toggleMoreItem(salesAdapter,filterHolder);

                List<String> checkedIndexes = salesAdapter.getCheckedIndexes();
                filterParams.setSales_state(checkedIndexes.isEmpty()?null:checkedIndexes);
            }
        });

        GridView gv_decoration= (GridView) view.findViewById(R.id.gv_decoration);
        final FilterMoreAdapter decorationAdapter=new FilterMoreAdapter(R.layout.item_filter_more);
        gv_decoration.setAdapter(decorationAdapter);
        decorationAdapter.setItems(RealestateApp.config.getDecoration_type());
        decorationAdapter.setModels(AppUtils.buildFilterModels(RealestateApp.config.getDecoration_type(),filterParams.getDecoration_type()));

        decorationAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FilterMoreAdapter.FilterHolder filterHolder= (FilterMoreAdapter.FilterHolder) v.getTag();

                toggleMoreItem(decorationAdapter,filterHolder);

                List<String> checkedIndexes = decorationAdapter.getCheckedIndexes();
                filterParams.setDecoration_type(checkedIndexes.isEmpty()?null:checkedIndexes);
            }
        });

        final EditText edit_key_word= (EditText) view.findViewById(R.id.edit_key_word);
        // Restores the stored keyword. An empty or null keyword leaves the box blank.
        if(!TextUtils.isEmpty(filterParams.getKeyword())) edit_key_word.setText(filterParams.getKeyword());

        Button reset = (Button) view.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the keyword box, all four grids and every field this panel owns, without
                // reloading.
                edit_key_word.setText(null);
                AppUtils.hideKeyboard(edit_key_word);

                buildingTypeAdapter.clearChecked();
                areaAdapter.clearChecked();
                salesAdapter.clearChecked();
                decorationAdapter.clearChecked();

                filterParams.setKeyword(null);
                filterParams.setBuilding_type(null);
                filterParams.setSquare_list(null);
                filterParams.setStart_square(null);
                filterParams.setEnd_square(null);
                filterParams.setSales_state(null);
                filterParams.setDecoration_type(null);
            }
        });

        Button confirm = (Button) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box leaves the previous keyword in filterParams. Only reset clears it.
                String key_word = edit_key_word.getText().toString();
                if (!TextUtils.isEmpty(key_word)) {
                    filterParams.setKeyword(key_word);
                }
                hidePopMenu();
                ((BaseActivity) binding.getRoot().getContext()).showLoading();
                loadProjects(1);
            }
        });
    }

    /**
     * Flips the checked state of the model held in the holder's args and redraws the grid. A null
     * model is ignored.
     */
    private void toggleMoreItem(FilterMoreAdapter adapter,FilterMoreAdapter.FilterHolder filterHolder){
        Bundle args = filterHolder.getArgs();
        FilterMoreModel realItem= (FilterMoreModel) args.getSerializable("real_item");
        if(realItem!=null) {
            realItem.setIs_checked(!realItem.isIs_checked());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Acts only when a panel exists and the open animation has finished. While the panel is still
     * opening, the call does nothing.
     */
    public void hidePopMenu(){
        final FrameLayout fl_pop_menu = (FrameLayout) binding.getRoot().findViewById(R.id.fl_pop_menu);

        if(fl_pop_menu.getChildCount()>0) {
            final View panel = fl_pop_menu.getChildAt(0);

            if(popMenuExpanded) {
                // Shrinks the panel toward its top edge, reversing the open animation.
                panel.setPivotY(0);
                ObjectAnimator animator = ObjectAnimator.ofFloat(panel, "scaleY", 1, 0);
                animator.setDuration(animDuration);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The flag is cleared, the panel removed and the container hidden only
                        // when the animation ends, so a reopen during the close still sees the
                        // panel as expanded.
                        popMenuExpanded=false;
                        fl_pop_menu.removeAllViews();
                        fl_pop_menu.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }
                });
                animator.start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The city button is the only view registered with this listener.
        if(v.getId()==R.id.tv_left_btn){
            openCitySelect();
        }
    }

    private void openCitySelect(){
        // Opens the city picker with request code 1, using the hosting activity.
        Intent intent = new Intent(binding.getRoot().getContext(), SelectCityActivity.class);
        ((BaseActivity) binding.getRoot().getContext()).startActivityForResult(intent, 1);
    }

    /**
     * Converts filterParams into request arguments and loads one page of projects into the list.
     */
    private void loadProjects(final int page){
        String keyWord = filterParams.getKeyword();
        // Ids that are null, 0 or negative are sent as null, so reset's 0 and the sentinel's -1
        // both mean no filter.
        Integer project_id = (filterParams.getPro_id() == null || filterParams.getPro_id() <= 0) ? null : filterParams.getPro_id();
        Integer city_id = RealestateApp.cityId > 0 ? RealestateApp.cityId : null;
        Integer district_id = (filterParams.getDis_id() == null || filterParams.getDis_id() <= 0) ? null : filterParams.getDis_id();
        String orders = filterParams.getOrderBy();
        String sort = filterParams.getSort();
        // List fields are sent as JSON arrays through Gson, so a room filter of ["3"] becomes the
        // string ["3"] with its quotes.
        String room_qty = filterParams.getRoom_qty() == null ? null : new Gson().toJson(filterParams.getRoom_qty());
        String building_type = filterParams.getBuilding_type() == null ? null : new Gson().toJson(filterParams.getBuilding_type());
        String start_square = filterParams.getStart_square();
        String end_square = filterParams.getEnd_square();
        String sales_state = filterParams.getSales_state() == null ? null : new Gson().toJson(filterParams.getSales_state());
        String decoration_type = filterParams.getDecoration_type() == null ? null : new Gson().toJson(filterParams.getDecoration_type());

        // Set before the call so the scroll listener cannot ask for another page until this one
        // finishes.
        loadingProjects=true;
        new HouseApi().get_project(page, keyWord, project_id, city_id, district_id, orders, sort, room_qty, building_type, start_square, end_square, sales_state, decoration_type, new ApiCallbackAdapter(this){
            // Marks projects as loaded straight away, but applies the items 100 ms later on the
            // view. Page 1 replaces the list, and any other page appends to it.
            public void handleProjects(final PageData<Project> data){
                LogUtils.logInfo("rowan", "get_report success>>>>");
                projectsLoaded=true;

                binding.getRoot().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // currentPage and loadingProjects change only once the items are applied,
                        // so the next scroll-triggered load uses the right page number.
                        currentPage=page;
                        loadingProjects=false;
                        if (page == 1) {
                            ((LoadMoreAdapter) binding.list.getAdapter()).replaceItems(data.getData());
                        } else {
                            ((LoadMoreAdapter) binding.list.getAdapter()).addItems(data.getData());
                        }
                    }
                },100);
                // The base success handling runs after the list update has been queued.
                super.on_success(data);
            }

            @Override
            public void on_success(final Object data) {
                // The success payload is treated as a PageData of Project and handed on to
                // handleProjects.
                handleProjects((PageData<Project>) data);
            }

            @Override
            public void on_fail(int state, String msg) {
                super.on_fail(state, msg);
                // Clearing the flag lets a later scroll retry the same page. projectsLoaded stays
                // false, so scheduleLoad can still retry page 1.
                loadingProjects=false;
            }

            @Override
            public void on_exception(String exception) {
                super.on_exception(exception);
                // Handled the same way as on_fail: the in-flight flag is cleared so scrolling can
                // request again.
                loadingProjects=false;
            }
        });
    }

    /**
     * The city label and the project list follow a city change; the old city's district filter is
     * dropped, and a distance order takes the new city's centre.
     */
    public void refreshCity(){
        final TextView tv_left_btn = (TextView) binding.getRoot().findViewById(R.id.tv_left_btn);
        tv_left_btn.setText(RealestateApp.cityName);
        // District ids belong to one city, so the district filter is cleared rather than kept.
        filterParams.setDis_id(null);
        if(filterParams.getOrderBy()!=null&&filterParams.getOrderBy().startsWith("nearby")){
            // A distance order is rebuilt from the app's current coordinates. Other orders and the
            // sort direction are kept.
            filterParams.setOrderBy(String.format(Locale.US, "nearby(%f,%f)", RealestateApp.latitude, RealestateApp.longitude));
        }
        binding.tabLayout.getTabAt(0).setText("区域");
        // Reloads page 1 with the new city and the remaining filters.
        loadProjects(1);
    }
}
