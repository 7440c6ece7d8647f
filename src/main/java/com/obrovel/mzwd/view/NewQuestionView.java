/*
 * Shows one paginated question feed, chosen by a type string, inside a pull-to-refresh list and
 * keeps a "new questions" badge up to date. Pull-to-refresh, category buttons and hot-tab buttons
 * change the query fields (type, sub, category, essence) and then call loadData(), which builds
 * the request URL and, in its callback, fills the shared datalist, rebuilds the adapter on page 1
 * and ends with onLoad(). The fields page, maxid, count and isRefreshing carry paging state from
 * one request to the next. On the home feed (type "0", sub "0"), the highest loaded id is saved as
 * lastid and sent to the newcount request, whose result drives the MainActivity badge and a short
 * banner. A static timer can also poll for gold-egg winners and show each new winner for a few
 * seconds.
 */
package com.obrovel.mzwd.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;
import cn.hers.android.constant.utils.HersAgent;

import com.obrovel.mzwd.Browser;
import com.obrovel.mzwd.Login;
import com.obrovel.mzwd.MainActivity;
import com.obrovel.mzwd.QuestionDetailActivity;
import com.obrovel.mzwd.R;
import com.obrovel.mzwd.adapters.NewQuestionAdapter;
import com.obrovel.mzwd.entity.CommonEntity;
import com.obrovel.mzwd.frame.TRYFragment;
import com.obrovel.mzwd.listener.OnLoginCompleteListener;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.PollingService;
import com.obrovel.mzwd.util.SharePreferenceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewQuestionView extends LinearLayout implements XListView.IXListViewListener {

    /**
     * 已加载帖子中最大的id，用作获取新提问数的参数
     */
    public static int lastid = 0;
    /**
     * Backing list for the feed. It is handed to every adapter this view creates, and it is
     * cleared and appended to in place, so page 1 replaces its contents and later pages add to
     * them.
     */
    private List<CommonEntity> datalist = new ArrayList<CommonEntity>();
    /**
     * Scratch list of ids, rebuilt from datalist just before getMax picks the highest one.
     */
    private List<Integer> lastIds = new ArrayList<Integer>();

    private Handler handler;
    // listview对象
    private XListView list;
    // listview adapter 对象
    public NewQuestionAdapter newquestionAdapter;
    /**
     * Always sent as "0" in the questions URL; nothing here changes it.
     */
    private String tag = "0";
    // 问题列表类型，4 为最热，5 为最热中的关注
    private String ntype = "0";
    // 子栏目
    private String sub = "0";
    // 筛选的栏目
    private String category = "0";
    // 是否筛选精华提问 0不筛选，既有精华，也有非精华 1只看精华
    private String essence = "0";

    // 一次取回数量
    private int pagesize = 20;
    // 服务器返回的 count
    private int count = -1;
    /**
     * The server's "special" value from the last response, passed to each new adapter.
     */
    private int special = 0;
    // 渠道名（UMENG_CHANNEL）
    private String resouce;


    //This is for gold_egg
    private static Timer timer;
    private ImageView area_notice_close;
    private RelativeLayout eggWinnerLayout;
    private CircleImageView winnerIcon;
    private TextView winnerName,winnerContent;
    /**
     * Static name of the last winner shown, so a poll that returns the same winner shows nothing.
     */
    private static String preWinnerName;
    /**
     * Set once the notice's close button is tapped; after that, scrolling keeps the notice hidden
     * instead of showing it again.
     */
    private boolean isClose = false;
    private LinearLayout area_notice_layout;
    /**
     * Filled only for type "1" and passed to the adapter when page 1 rebuilds it.
     */
    private JSONArray topsArray;

    private TextView refresh_count_newquestion;//刷新新提问数

    /**
     * Lets only the first loadData call show the progress dialog; later loads rely on the list's
     * own indicators.
     */
    public boolean isLoaded = false;
    /**
     * One-based page number sent to the server; load-more raises it and failures give it back.
     */
    private int page = 1;
    /**
     * Echoed back to the server with each page; refresh resets it to "0" and every response
     * overwrites it.
     */
    private String maxid = "0";

    /**
     * Set while a refresh or load-more is running so a second request is not started; onLoad
     * clears it.
     */
    private boolean isRefreshing;
    private ProgressDialog dialog;

    CategoryNavigationBar2 questionCategoryNavigationBar;
    CategoryNavigationBar beautyCategoryNavigationBar,showCategoryNavigationBar,whisperCategoryNavigationBar;

    /**
     * Only calls super and builds no child views; the list, handler and dialog are created only by
     * the (Context, String) constructor.
     */
    public NewQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the largest element by a linear scan. The list must hold at least one element,
     * because element 0 is read first; the caller only passes it a non-empty list. Example: [12,
     * 40, 7] starts at 12, moves to 40 and returns 40.
     */
    public static int getMax(List<Integer> arr){
        int max = arr.get(0);
        for (int i = 0; i < arr.size(); i++) {
            if(arr.get(i)>max)
                max=arr.get(i);
        }
        return max;
    }

    /**
     * Asks the server how many questions are newer than the static lastid and stores the answer in
     * PollingService.count for showRefreshCountView to read later.
     */
    private void getNewCount(){
        JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
            @Override
            public void jsonDataAsyncTaskFinish(String content, String key) {
                if (content != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        PollingService.count = jsonObject.optInt("count",0);
                        Log.e("count--",PollingService.count+"");
                        // Badge rule: above 99 it shows "99+" (so 150 shows "99+"), from 1 to 99
                        // it shows the number, and 0 or less hides the badge.
                        if(PollingService.count >0){
                            if(PollingService.count >99){
                                MainActivity.new_message_count.setText("99+");
                            }else{
                                MainActivity.new_message_count.setText(PollingService.count +"");
                            }
                            MainActivity.new_message_count.setVisibility(VISIBLE);
                        } else {
                            MainActivity.new_message_count.setText(PollingService.count +"");
                            MainActivity.new_message_count.setVisibility(INVISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "http://api.example/mobile/newcount?" + "lastid=" + lastid + "&from=" + resouce + "&udid=" + HersAgent.getUid(getContext()), null, UUID.randomUUID().toString());
    }

    /**
     * Builds the view for a feed type. Only type "1" loads data at once; other types stay empty
     * until a refresh or another load is started.
     */
    public NewQuestionView(Context context,String type) {
        super(context);

        try {
            // Reads the UMENG_CHANNEL entry from the manifest metadata. If the package lookup
            // fails, resouce stays null and string concatenation puts "null" into the newcount
            // URL.
            resouce = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ntype=type;
        Log.e("Type", "" + ntype);

        handler = new Handler();
        init();
        // Restores the persisted lastid after init and before the first newcount request, so that
        // request sends the id saved by an earlier session.
        lastid = SharePreferenceUtil.getPrefInt(getContext(),"lastId",0);
        if ("0".equals(ntype)&&sub.equals("0")) {
            getNewCount();
        }
        // The dialog is created after init, which is fine because the hot-tab listeners only use
        // it when a button is tapped.
        dialog = new ProgressDialog(getContext());
        dialog.setMessage("加载中...");
        if(ntype.equals("1")){
            loadData();
        }
    }

    /**
     * Inflates the layout with no parent, wires up the list and the controls that fit the current
     * type, creates an empty adapter and finally attaches the inflated tree to this layout.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.newquestion, null);
        list = (XListView) view.findViewById(R.id.al_list);
        area_notice_layout = (LinearLayout) view.findViewById(R.id.area_notice_layout);
        // The empty click listener makes the notice clickable, so taps on it are consumed instead
        // of reaching the list underneath.
        area_notice_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        area_notice_close = (ImageView) view.findViewById(R.id.area_notice_close);
        area_notice_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                area_notice_layout.setVisibility(GONE);
                isClose = true;
            }
        });

        // This view is the list's listener, so pulls and load-more reach onRefresh and onLoadMore.
        list.setPullLoadEnable(true);
        list.setXListViewListener(this);

        // 最热功能
        if (ntype.equals("4")) {
            // The empty listener consumes taps on the hot bar so they do not fall through to the
            // list.
            LinearLayout hot_view = (LinearLayout) view.findViewById(R.id.hot_view);
            hot_view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            hot_view.setVisibility(VISIBLE);
            final ImageView hot_24 = (ImageView) view.findViewById(R.id.hot_24);
            final ImageView hot_week = (ImageView) view.findViewById(R.id.hot_week);
            final ImageView hot_months = (ImageView) view.findViewById(R.id.hot_months);
            final ImageView hot_attent = (ImageView) view.findViewById(R.id.hot_attent);

            // Each hot button highlights its own image, resets the other three, and sets the
            // query: 24h, week and month are type "4" with sub "0", "1" and "2". Each restarts at
            // page 1 while keeping the current maxid.
            hot_24.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getContext(), "hottest_24h_count");
                    hot_24.setImageResource(R.drawable.hot_24_2);
                    hot_week.setImageResource(R.drawable.hot_week);
                    hot_months.setImageResource(R.drawable.hot_months);
                    hot_attent.setImageResource(R.drawable.hot_attent);

                    ntype = "4";
                    sub = "0";
                    page = 1;
                    dialog.show();
                    loadData();

                }
            });

            hot_week.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getContext(), "hottest_week_count");
                    hot_week.setImageResource(R.drawable.hot_week_2);
                    hot_24.setImageResource(R.drawable.hot_24);
                    hot_months.setImageResource(R.drawable.hot_months);
                    hot_attent.setImageResource(R.drawable.hot_attent);

                    ntype = "4";
                    sub = "1";
                    page = 1;
                    dialog.show();
                    loadData();
                }
            });

            hot_months.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getContext(), "hottest_month_count");
                    hot_months.setImageResource(R.drawable.hot_months_2);
                    hot_week.setImageResource(R.drawable.hot_week);
                    hot_24.setImageResource(R.drawable.hot_24);
                    hot_attent.setImageResource(R.drawable.hot_attent);

                    ntype = "4";
                    sub = "2";
                    page = 1;
                    dialog.show();
                    loadData();
                }
            });


            // The attention tab switches to type "5". An anonymous user is sent to Login first,
            // and the completion listener loads the data afterwards without showing the dialog.
            hot_attent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getContext(), "hottest_attention_count");
                    hot_attent.setImageResource(R.drawable.hot_attent_2);
                    hot_months.setImageResource(R.drawable.hot_months);
                    hot_week.setImageResource(R.drawable.hot_week);
                    hot_24.setImageResource(R.drawable.hot_24);

                    ntype = "5";
                    sub = "0";
                    page = 1;

                    if (MZApplictation.user != null) {
                        dialog.show();
                        loadData();
                    } else {
                        Login.onLoginCompleteListener = new OnLoginCompleteListener() {
                            @Override
                            public void onComplete() {
                                TRYFragment.flag = true;
                                loadData();
                            }
                        };
                        Intent i = new Intent(getContext(), Login.class);
                        getContext().startActivity(i);
                    }
                }
            });
        }


        // 最新提问栏目导航
        if(ntype.equals("0")){
            // Button order matches the sub mapping below: newest gives "0", essence gives "1" and
            // qiangda gives "2". On this bar, essence changes sub and not the essence flag.
            int[] ids = new int[]{R.drawable.category_newest,R.drawable.category_essence, R.drawable.category_qiangda};
            questionCategoryNavigationBar = new CategoryNavigationBar2(getContext());
            questionCategoryNavigationBar.setContent(ids, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Every button resets essence to "0" before the switch, so the essence flag
                    // never stays set on the home bar.
                    questionCategoryNavigationBar.cleanCategoryButtonBackground();
                    ((LinearLayout)v).setBackgroundResource(R.drawable.category_checked);
                    essence = "0";
                    Log.e("------questionCategoryNavigationBar------",""+(int)v.getTag());
                    switch ((int)v.getTag()) {
                        case R.drawable.category_newest:
                            sub = "0";
                            break;
                        case R.drawable.category_essence:
                            sub = "1";
                            break;
                        case R.drawable.category_qiangda:
                            sub = "2";
                            break;
                        default:
                            break;
                    }
                    // Turns pull-refresh on for the list before the refresh call triggered by the
                    // button.
                    list.setPullRefreshEnable2(true);
                    onRefresh();
                }
            });
            list.addHeaderView(questionCategoryNavigationBar);
        }

        // 美容分类栏目导航
        if(ntype.equals("1")) {
            // On this bar, the essence button sets essence to "1" and keeps the last category,
            // while every other button sets a category from 0 to 6 and clears essence. Example:
            // skin then essence sends category=1 and essence=1; tapping skin again sends
            // essence=0.
            int[] ids = new int[]{R.drawable.category_newest, R.drawable.category_essence, R.drawable.category_skin,
                    R.drawable.category_beauty, R.drawable.category_lose_weight, R.drawable.category_nails,
                    R.drawable.category_hair, R.drawable.category_315};

            beautyCategoryNavigationBar = new CategoryNavigationBar(getContext());

            beautyCategoryNavigationBar.setContent(ids, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    beautyCategoryNavigationBar.cleanCategoryButtonBackground();
                    ((LinearLayout) v).setBackgroundResource(R.drawable.category_checked);
                    essence = "0";
                    Log.e("------beautyCategoryNavigationBar------", "" + (int) v.getTag());
                    switch ((int) v.getTag()) {
                        case R.drawable.category_essence:
                            essence = "1";
                            break;
                        case R.drawable.category_newest:
                            category = "0";
                            break;
                        case R.drawable.category_skin:
                            category = "1";
                            break;
                        case R.drawable.category_beauty:
                            category = "2";
                            break;
                        case R.drawable.category_lose_weight:
                            category = "3";
                            break;
                        case R.drawable.category_nails:
                            category = "4";
                            break;
                        case R.drawable.category_hair:
                            category = "5";
                            break;
                        case R.drawable.category_315:
                            category = "6";
                            break;
                        default:
                            break;
                    }
                    list.setPullRefreshEnable2(true);
                    onRefresh();
                }
            });
            list.addHeaderView(beautyCategoryNavigationBar);
        }

        // 时尚分类栏目导航
        if(ntype.equals("2")){
            // Same scheme as the beauty bar: essence keeps the chosen category, and the other
            // buttons map in order to categories 0 through 6.
            int[] ids = new int[]{R.drawable.category_newest,R.drawable.category_essence, R.drawable.category_dress,
                    R.drawable.category_green_life, R.drawable.category_travel, R.drawable.category_food,
                    R.drawable.category_baby, R.drawable.category_newly_married};
            showCategoryNavigationBar = new CategoryNavigationBar(getContext());
            showCategoryNavigationBar.setContent(ids, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showCategoryNavigationBar.cleanCategoryButtonBackground();
                    ((LinearLayout)v).setBackgroundResource(R.drawable.category_checked);
                    essence = "0";
                    switch ((int)v.getTag()) {
                        case R.drawable.category_essence:
                            essence = "1";
                            break;
                        case R.drawable.category_newest:
                            category = "0";
                            break;
                        case R.drawable.category_dress:
                            category = "1";
                            break;
                        case R.drawable.category_green_life:
                            category = "2";
                            break;
                        case R.drawable.category_travel:
                            category = "3";
                            break;
                        case R.drawable.category_food:
                            category = "4";
                            break;
                        case R.drawable.category_baby:
                            category = "5";
                            break;
                        case R.drawable.category_newly_married:
                            category = "6";
                            break;
                        default:
                            break;
                    }
                    list.setPullRefreshEnable2(true);
                    onRefresh();
                }
            });
            list.addHeaderView(showCategoryNavigationBar);
        }

        // 私语分类栏目导航
        if(ntype.equals("3")){
            // The category numbers here do not follow button order: egg is 1, sex is 2, emotion is
            // 3 and chat is 5, with newest as 0.
            int[] ids = new int[]{R.drawable.category_newest,R.drawable.category_essence, R.drawable.category_sex,
                    R.drawable.category_emotion, R.drawable.category_chat, R.drawable.category_egg};
            whisperCategoryNavigationBar = new CategoryNavigationBar(getContext());
            whisperCategoryNavigationBar.setContent(ids, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    whisperCategoryNavigationBar.cleanCategoryButtonBackground();
                    ((LinearLayout)v).setBackgroundResource(R.drawable.category_checked);
                    essence = "0";
                    Log.e("------whisperCategoryNavigationBar------",""+(int)v.getTag());
                    switch ((int)v.getTag()) {
                        case R.drawable.category_essence:
                            essence = "1";
                            break;
                        case R.drawable.category_newest:
                            category = "0";
                            break;
                        case R.drawable.category_sex:
                            category = "2";
                            break;
                        case R.drawable.category_emotion:
                            category = "3";
                            break;
                        case R.drawable.category_chat:
                            category = "5";
                            break;
                        case R.drawable.category_egg:
                            category = "1";
                            break;
                        default:
                            break;
                    }
                    list.setPullRefreshEnable2(true);
                    onRefresh();
                }
            });
            list.addHeaderView(whisperCategoryNavigationBar);
        }

        //首页显示新提问的数目
        if ("0".equals(ntype)&&sub.equals("0")) {
            refresh_count_newquestion = (TextView) view.findViewById(R.id.refresh_count_newquestion);
            eggWinnerLayout = (RelativeLayout)view.findViewById(R.id.egg_winner_layout);
            winnerIcon = (CircleImageView)eggWinnerLayout.findViewById(R.id.winner_icon);
            winnerName = (TextView)eggWinnerLayout.findViewById(R.id.winner_name);
            winnerContent = (TextView)eggWinnerLayout.findViewById(R.id.winner_content);
        }

        // Starts with an empty list, page 1 and count -1; ntype must be a numeric string for
        // parseInt. The footer stays hidden until a first page with items arrives.
        newquestionAdapter = new NewQuestionAdapter(special,getContext(), datalist, page, count, topsArray, Integer.parseInt(ntype));
        list.hideFootView();
        list.setFooterDividersEnabled(false);
        list.setAdapter(newquestionAdapter);


        // 点击listview事件，跳转到详情页面
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // For types 0 to 3 the category bar adds one more header row, so it is subtracted
                // first. After that, position 1 is always the first question. Example: for type 1,
                // row 2 becomes 1 and opens datalist[0]; for type 4, row 1 opens datalist[0]
                // directly; row 0 opens nothing.
                if (ntype.equals("0") || ntype.equals("1") || ntype.equals("2") || ntype.equals("3")) {
                    position--;
                }

                if (position <= datalist.size() && position > 0) {
                    MobclickAgent.onEvent(getContext(), "question_detail_count");
                    Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
                    // Opened with request code 5, so the hosting activity receives the result.
                    intent.putExtra("id", datalist.get(position - 1).getId() + "");
                    ((Activity) getContext()).startActivityForResult(intent, 5);
                    ((Activity) getContext()).overridePendingTransition(R.anim.push_right_in, R.anim.activity_hide);
                }
            }
        });

        //时时监控列表最上自一行数据，弹出关闭提醒
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView scrollView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    if (datalist.size() > 0) {
                        // Data rows start two positions into the list here, so firstVisibleItem 5
                        // reads datalist[3]. If that item's tip is "1", the notice is shown unless
                        // the user closed it. An index past the list's end is caught by the
                        // Exception clause and only printed.
                        if (firstVisibleItem > 1 && datalist.get(firstVisibleItem - 2).getTip().equals("1")) {
                            Log.e("onScroll" + firstVisibleItem, "--圈子提醒--");
                            if (!isClose) {
                                if (area_notice_layout.getVisibility() == GONE) {
                                    area_notice_layout.setVisibility(VISIBLE);
                                }
                            } else {
                                area_notice_layout.setVisibility(GONE);
                            }
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        addView(view);

    }

    /**
     * Loads the current page for the current type, category, essence and sub. Without network it
     * only gives the page back and stops the list indicators. Callers set page and maxid first:
     * refresh resets both, load-more raises page.
     */
    public void loadData() {
        if (!MZApplictation.netWork) {
            Toast.makeText(getContext(), "网络不给力！", Toast.LENGTH_SHORT).show();
            // A hot tab's dialog goes, and a load-more gives its page back.
            dialog.dismiss();
            if (page > 1) {
                page--;
            }
            onLoad();
            isRefreshing = false;
        } else {
                // Anonymous users are stopped at page 4. No request is sent and page stays 4, so
                // the login listener's loadData() retries that same page after login. 取消 (or the
                // back key) gives the page back and stops the footer, so the next load-more asks again.
                if (page == 4 && MZApplictation.user == null) {
                    new AlertDialog.Builder(getContext())
                            .setTitle("登录后才能访问哦~~登录参与美妆问答互动, 赚取金币 ,便可兑换金币商城实物奖励")
                            .setPositiveButton("马上登录", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Login.onLoginCompleteListener = new OnLoginCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            TRYFragment.flag = true;
                                            loadData();
                                        }
                                    };
                                    Intent i = new Intent(getContext(), Login.class);
                                    getContext().startActivity(i);


                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Going from page 4 back to 3 keeps the next load-more on page
                                    // 4, so the login prompt appears again.
                                    page--;
                                    onLoad();
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    page--;
                                    onLoad();
                                }
                            })
                            .show();
                } else {

                    if (!isLoaded) {
                        isLoaded = true;
                        dialog.show();
                    }

                    // Every query field goes into the URL, so each click handler must set its
                    // fields before it calls loadData.
                    final String url = "http://api.example/mobile/questions?" + "type=" + ntype + "&category="
                            + category + "&essence=" + essence + "&pagesize=" + pagesize
                            + "&page=" + page + "&maxid=" + maxid + "&version=1&sub=" + sub + "&tag=" + tag;
                    Log.e("ntype::" + ntype, "url:--" + url);
                    // The callback always ends with onLoad(), even when content is null or parsing
                    // throws. That stops the pull header and footer and clears isRefreshing; the
                    // dialog goes too, and a failed load-more gives its page back.
                    JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
                        @Override
                        public void jsonDataAsyncTaskFinish(String content, String key) {
                            if (content != null) {
                                Log.e(ntype + ":NewQuestionView", content);
                                try {
                                    JSONObject jsonObject = new JSONObject(content);
                                    // optInt gives 0 when "count" is missing, which onLoad then
                                    // reports as no more pages; a missing maxid becomes an empty
                                    // string.
                                    count = jsonObject.optInt("count");
                                    special = jsonObject.optInt("special");
                                    maxid = jsonObject.optString("maxid");

                                    if(page == 1){
                                        if(ntype.equals("0") || ntype.equals("1") || ntype.equals("2") || ntype.equals("3")){
                                            // On a first page, "cats" holds per-button counts for
                                            // the category bar of types 0 to 3, passed in array
                                            // order.
                                            JSONArray ja = jsonObject.optJSONArray("cats");
                                            if (ja != null && ja.length() > 0) {
                                                int[] numbers = new int[ja.length()];
                                                for (int i = 0; i < ja.length(); i++) {
                                                    numbers[i] = ja.getInt(i);
                                                }

                                                if(ntype.equals("0")){
                                                    questionCategoryNavigationBar.setOnLineNumbers(numbers);
                                                }  else if(ntype.equals("1")){
                                                    beautyCategoryNavigationBar.setOnLineNumbers(numbers);
                                                } else if(ntype.equals("2")){
                                                    showCategoryNavigationBar.setOnLineNumbers(numbers);
                                                } else if(ntype.equals("3")){
                                                    whisperCategoryNavigationBar.setOnLineNumbers(numbers);
                                                }
                                            }
                                        }
                                    }

                                    JSONArray jsonArray = jsonObject.optJSONArray("list");

                                    if (ntype.equals("1")) {
                                        topsArray = jsonObject.optJSONArray("tops");
                                    }

                                    if (jsonArray != null) {
                                        // A first page replaces the list, and the footer is shown
                                        // only if that page has items. showRefreshCountView runs
                                        // before getNewCount below, so the banner shows the count
                                        // from the previous newcount request.
                                        if (page == 1) {
                                            if(ntype.equals("0")&&sub.equals("0")){
                                                showRefreshCountView();
                                            }
                                            datalist.clear();
                                            if (jsonArray.length() == 0) {
                                                list.hideFootView();
                                                list.setFooterDividersEnabled(false);
                                            } else {
                                                list.showFootView();
                                                list.setFooterDividersEnabled(true);
                                            }

                                        }

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            datalist.add(new CommonEntity(jsonArray.optJSONObject(i)));
                                        }

                                        // Only a datalist of one full page or less, which means a
                                        // first page, updates lastid. After page 2 the list can
                                        // hold 40 items and this step is skipped. The new maximum
                                        // is saved under "lastId" and the badge is asked for again
                                        // relative to it.
                                        if(datalist.size()>0 && datalist.size()<= 20){
                                            if(ntype.equals("0")&&sub.equals("0")){
                                                lastIds.clear();
                                                for(CommonEntity entity:datalist){
                                                    lastIds.add(entity.getId());
                                                }
                                                //取出ids数组中最大的那个值
                                                lastid = getMax(lastIds);
                                                SharePreferenceUtil.setPrefInt(getContext(), "lastId", lastid);
                                                getNewCount();
                                                Log.e("lastid---",lastid+"---");
                                            }
                                        }
                                    }

                                    if (page == 1) {
                                        // A first page gets a new adapter so that the special,
                                        // count and tops values just read reach it; later pages
                                        // only notify the existing adapter.
                                        newquestionAdapter = new NewQuestionAdapter(special,getContext(), datalist, page, count, topsArray, Integer.parseInt(ntype));
                                        list.setAdapter(newquestionAdapter);
                                    }

                                    newquestionAdapter.notifyDataSetChanged();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A page that could not be parsed is given back, so the next
                                    // load-more asks for it again; page 1 is never decremented.
                                    if (page > 1) {
                                        page--;
                                    }
                                }
                            } else if (page > 1) {
                                page--;
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            onLoad();
                        }
                    }, url, null, UUID.randomUUID().toString());
                }
        }

    }

    @Override
    public void onRefresh() {
            if (!MZApplictation.netWork) {
                Toast.makeText(getContext(), "网络不给力！", Toast.LENGTH_SHORT).show();
                onLoad();
            } else {
                System.gc();
                if (!isRefreshing) {
                    isRefreshing = true;
                    refresh();
                }
            }
    }

    /**
     * Refreshes the adapter's top section and, on the home feed, the new-count value right away.
     * After one second it resets to page 1 and maxid "0" and reloads the data. isRefreshing stays
     * set until that load's onLoad.
     */
    public void refresh() {
        newquestionAdapter.topFresh2();
        if ("0".equals(ntype)&&sub.equals("0")) {
            getNewCount();
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                maxid = "0";
                loadData();
            }
        }, 1000);
    }

    /**
     * Turns pull-refresh on and then goes through the same guarded path as a pull.
     */
    public void Meunrefresh() {

        list.setPullRefreshEnable2(true);
        onRefresh();
    }

    // scroll list view to top
    public void scrollTop() {
        // Taking touch focus first lets setSelection(0) move the list to its top row.
        list.requestFocusFromTouch();
        list.setSelection(0);
    }

    /**
     * Shows "N条新提问" with the count from the last newcount request, slides it in, and after 3000 ms
     * hides it with the out animation; when the count is 0 or less it does nothing.
     */
    private void showRefreshCountView(){
        if(PollingService.count > 0){
            refresh_count_newquestion.setText(PollingService.count + "条新提问");
            refresh_count_newquestion.setVisibility(VISIBLE);
            refresh_count_newquestion.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.top_in));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh_count_newquestion.setVisibility(GONE);
                    refresh_count_newquestion.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.top_out));
                }
            }, 3000);
        }
    }

    /**
     * Fetches the latest gold-egg winner and shows the banner only if the name differs from the
     * one shown last. The banner hides after visibleSeconds, so 5 gives 5000 ms. Tapping the
     * banner opens the record URL in Browser.
     */
    private void showEggWinnerView(final int visibleSeconds){
            JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
                @Override
                public void jsonDataAsyncTaskFinish(String content, String key) {
                    if (content != null) {
                        try{
                            JSONObject jsonObject = new JSONObject(content);
                            // optString returns "" for a missing key, so a missing egg skips the
                            // banner, while an egg value that is not an object makes getJSONObject
                            // throw a JSONException, which is caught below.
                            if(jsonObject.optString("egg")!=null&&!"".equals(jsonObject.optString("egg"))){
                                final JSONObject egg = jsonObject.getJSONObject("egg");
                                if(preWinnerName==null || !preWinnerName.equals(egg.optString("username"))){
                                    preWinnerName = egg.optString("username");
                                    MZApplictation.imageLoader.displayImage(egg.optString("avatar"), winnerIcon, MZApplictation.userIconOption,
                                            MZApplictation.animateFirstListener);
                                    winnerName.setText(egg.optString("username"));
                                    winnerContent.setText(egg.optString("message"));
                                    eggWinnerLayout.setVisibility(VISIBLE);
                                    eggWinnerLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));

                                    eggWinnerLayout.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MobclickAgent.onEvent(getContext(), "egg_winner_count");
                                            Intent intent = new Intent(getContext(), Browser.class);
                                            intent.putExtra("param_name_url", egg.optString("url"));
                                            intent.putExtra("param_name_title", "金蛋记录");
                                            getContext().startActivity(intent);
                                            ((Activity) getContext()).overridePendingTransition(R.anim.push_right_in, R.anim.activity_hide);
                                        }
                                    });

                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            eggWinnerLayout.setVisibility(GONE);
                                            eggWinnerLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
                                        }
                                    },visibleSeconds* 1000);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, "http://api.example/mobile/newegg", null, UUID.randomUUID().toString());
    }

    /**
     * 停止定时显示金蛋中奖者
     */
    public void stopShowEggWinnerView(){
        // Stops the shared timer, but only when called from a home-feed instance; setting it to
        // null allows a later start.
        if(timer!= null && "0".equals(ntype)&&sub.equals("0")){
            timer.cancel();
            timer = null;
        }
    }

    /**
     *
     * @param loadDataDelay 每隔x秒check一次
     * @param visibleDelay 每次显示x秒然后消失
     */
    public void startShowEggWinnerView(final int loadDataDelay, final int visibleDelay){
        // Starts the shared timer once: the first check comes after 60 seconds, then one every
        // loadDataDelay seconds. Example: (30, 5) checks at 60 s, 90 s, 120 s and so on, and each
        // new winner stays visible for 5 seconds. A second call while the timer exists does
        // nothing.
        if(timer == null && "0".equals(ntype)&&sub.equals("0")){
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    showEggWinnerView(visibleDelay);
                }
            }, 60 * 1000, loadDataDelay* 1000);
        }
    }

    @Override
    public void onLoadMore() {
        Log.e("-------onLoadMore---------", "++++++++++++++");
        System.gc();
        if (!isRefreshing) {
            isRefreshing = true;
            if(count <20){
                onLoad();
            }else{
                page = page + 1;
                loadData();
            }
        }
    }

    /**
     * Ends a load in any of the ways above: stops both list indicators, marks the footer by the
     * last count and clears isRefreshing. Example: count 12 is below pagesize 20, so the footer
     * shows no more; count 20 keeps it normal.
     */
    private void onLoad() {
        list.stopRefresh();
        list.stopLoadMore();

        if (count < pagesize) {
            list.setFootViewState(XListViewFooter.STATE_NO_MORE);
        } else {
            list.setFootViewState(XListViewFooter.STATE_NORMAL);
        }

        isRefreshing = false;
    }
}
