/*
 * Shows one question or post with a paged list of its answers, and hosts every action on them.
 * onCreate runs init, which wires the views and adapter, then loadData, which requests a page of
 * JSON built from id, page and owner; handlingData fills the header on page 1, appends the
 * answers, then refreshes the adapter and calls onLoad. The fields page, count, owner,
 * isRefreshing and answers are shared by the load path, the pull gestures and the owner-only
 * toggles. Each action (collect, vote, report, accept, delete) sends a GET through
 * JsonDataAsyncTask with the progress dialog open, then updates answers in place and redraws.
 * Results from the answer screen come back through onActivityResult, which refreshes the list and
 * may add an egg overlay or a level animation.
 */
package com.obrovel.mzwd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.ImageAsyncTask;
import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.ImageAsyncTaskCallback;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;
import cn.hers.android.constant.utils.QqUtil;
import cn.hers.android.constant.utils.UnitUtil;

import com.ant.liao.GifView;
import com.obrovel.mzwd.entity.Answer;
import com.obrovel.mzwd.entity.Question;
import com.obrovel.mzwd.frame.TRYFragment;
import com.obrovel.mzwd.listener.OnEggViewClickListener;
import com.obrovel.mzwd.listener.OnGifDownloadCompleteListener;
import com.obrovel.mzwd.listener.OnLoginCompleteListener;
import com.obrovel.mzwd.listener.OnQQBindCompleteListener;
import com.obrovel.mzwd.util.GifDownloadUtil;
import com.obrovel.mzwd.util.LevelUtil;
import com.obrovel.mzwd.util.LogUtil;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.MZQQUtil;
import com.obrovel.mzwd.util.MZSinaWeiBoUtil;
import com.obrovel.mzwd.util.ShareUtil;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.view.EggView;
import com.obrovel.mzwd.view.HeadViewQuestionDetail;
import com.obrovel.mzwd.view.NumberImageView;
import com.obrovel.mzwd.view.RoundCornerImageView;
import com.obrovel.mzwd.view.XListView;
import com.obrovel.mzwd.view.XListViewFooter;
import com.obrovel.mzwd.view.XListViewHeader;
import com.obrovel.mzwd.wxapi.WXEntryActivity;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the XListView listener so pull-down and pull-up gestures reach onRefresh and
 * onLoadMore. Implements OnEggViewClickListener because each EggView it creates receives this
 * activity and calls back when tapped, so the overlay can be removed from rootLayout.
 */
@SuppressLint("InlinedApi")
public class QuestionDetailActivity extends BaseActivity implements XListView.IXListViewListener,
        OnEggViewClickListener {
    /**
     * Request code passed to startActivityForResult whenever the answer screen is opened, and
     * matched in onActivityResult to trigger a reload and the optional reward overlays.
     */
    public static final int ANSWER = 1;
    private final String TAG = "QuestionDetailActivity";
    /**
     * Ends with "?" so loadData can append the query parameters directly without adding a
     * separator.
     */
    private final String QUESTION_DETAIL_URL = "http://qa.example/mobile/question?";
    private Context context;
    private ImageButton backButton;
    private ImageButton answerButton;
    private ImageButton collectButton;
    private ImageButton shareButton;
    private QuestionDetailOnClickListener onClickListener;
    private Handler handler;
    private Dialog shareDialog;
    private XListView listView;
    private QuestionDetailAdapter adapter;
    private HeadViewQuestionDetail headView;
    private Dialog optionDialog;
    private List<Answer> answers;
    /**
     * 1-based page number sent to the server. Page 1 rebuilds the header and clears answers before
     * appending, while higher pages only append. refresh and both owner toggles reset it to 1.
     * Every failed load decrements it when it is above 1, so the next load-more asks for the same
     * page again.
     */
    private int page;
    private Intent intent;
    private String id;
    /**
     * Guards refresh and loadMore against starting a second load while one is pending. Only
     * refresh and loadMore set it to true, and only onLoad clears it. While it is true, loadData
     * skips the progress dialog because the list's own header or footer already shows progress.
     */
    private boolean isRefreshing;
    /**
     * Value handed to setResult in finishActivity. It stays 0 unless deleting the question
     * succeeds, which sets it to 1 before finishing, so the calling screen can tell a deleted
     * question from a plain exit.
     */
    private int result = 0;
    private RelativeLayout rootLayout;
    /**
     * Number of answers in the most recent successful response, and -1 before any response
     * arrives. A value of exactly 20 (the requested pagesize) means another page may exist. A
     * value of 0 while answers is empty makes the adapter show a single placeholder row. Before
     * the first response, getCount returns 0.
     */
    private int count = -1;
    /**
     * Sent as the owner query parameter. "0" asks for all answers and "1" asks only for the
     * question owner's answers. Each toggle changes it together with page = 1, so the next load
     * replaces the list.
     */
    private String owner = "0";
    /**
     * Intent extra. The value "ok" switches the screen to system-message mode in init: a different
     * title, no bottom bar, and a reply row in the header.
     */
    private String system;
    private TextView detail_title;
    private Question question;
    LinearLayout oper_more;
    ImageButton acceptButton;
    ImageButton praiseButton;
    private EggView caiDan;
    private ImageButton deleteButton;

    /**
     * Post type from the last response. 2 and 3 switch the title and the reply button to the post
     * style. In answerActivity, 3 also blocks replies from users whose getFemale() is "0".
     */
    private int type;
    /**
     * Built on every page-1 load from the question id, and used by every share option. It stays
     * null until a page-1 response has been parsed.
     */
    private String shareUrl;
    /**
     * Created lazily by doShareToQQ on the first QQ share and reused afterwards.
     */
    Tencent mTencent;
    // caidan test
    boolean showingAll = true;
    /**
     * Alternates between 1 and 2 on each tap of the title bar for the test account. It selects
     * which egg type and which second image the next test egg uses.
     */
    int testEggType = 1;

    /**
     * Only delegates to the superclass. No field of this activity is written to the bundle, so
     * answers, page and owner are rebuilt from the intent by onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Hands the content and bitmap to the Weibo share singleton. shareType 1 comes from the
     * question share dialog and 2 from the egg share dialog.
     */
    public void shareOnSina(String content, Bitmap bitmap, int shareType) {
        MZSinaWeiBoUtil.getInstance().shareOnSina(context, content, bitmap, shareType);
    }

    /**
     * context and intent are set before init because init reads the id and system extras. init
     * must finish building the list, header and adapter before loadData, because the response
     * handler writes into all three.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        context = this;
        intent = getIntent();
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        detail_title = (TextView) findViewById(R.id.detail_title);
        init();
        loadData();

    }

    private void init() {
        // Only when the account's user name contains the test marker: each tap on the title bar
        // creates a new egg overlay with fixed test images and 100 coins, switching the second
        // image and the type between taps.
        if(MZApplictation.mZAccount != null && MZApplictation.mZAccount.getUserName().contains("测试员")){
            findViewById(R.id.title_bar_activity_question_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(testEggType == 1){
                        showCaiDan("http://qa.example/uploadfile/system/egg/p5.gif",
                                "http://qa.example/uploadfile/system/egg/p5z.png",
                                "100", testEggType, null, "彩蛋测试，骚年！！");
                        testEggType = 2;
                    } else {
                        showCaiDan("http://qa.example/uploadfile/system/egg/p5.gif",
                                "http://qa.example/uploadfile/system/egg/re1.png",
                                "100", testEggType, null, "彩蛋测试，骚年！！");
                        testEggType = 1;
                    }
                }
            });
        }
        handler = new Handler();
        // The question id used in the detail, collect and share URLs, and passed as the parent id
        // whenever the answer screen is opened.
        id = intent.getStringExtra("id");
        page = 1;
        answers = new ArrayList<Answer>();
        backButton = (ImageButton) findViewById(R.id.back_button_activity_question_detail);
        answerButton = (ImageButton) findViewById(R.id.answer_button_activity_question_detail);
        collectButton = (ImageButton) findViewById(R.id.collect_button_activity_question_detail);
        shareButton = (ImageButton) findViewById(R.id.share_button_activity_question_detail);

        onClickListener = new QuestionDetailOnClickListener();
        backButton.setOnClickListener(onClickListener);//返回
        answerButton.setOnClickListener(onClickListener);// 我要回答
        collectButton.setOnClickListener(onClickListener);//收藏问题
        shareButton.setOnClickListener(onClickListener);//分享

        listView = (XListView) findViewById(R.id.list_view_question_detail_activity);
        headView = new HeadViewQuestionDetail(context);

        system = intent.getStringExtra("system");
        // In system-message mode the bottom action bar is hidden. The header's reply row opens the
        // answer screen with aid "0", meaning a reply to the question itself rather than to an
        // answer.
        if (system != null && system.equals("ok")) {
            detail_title.setText("系统消息");
            findViewById(R.id.bottom_bar_activity_question_detail).setVisibility(View.GONE);
            LinearLayout system_show_view = (LinearLayout) headView.findViewById(R.id.system_show_view);
            system_show_view.setVisibility(View.VISIBLE);
            headView.findViewById(R.id.system_huifu).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    answerActivity(id, "0");

                }
            });
        }
        // The header is added before the adapter is set. The list stays INVISIBLE until onLoad
        // makes it visible, so nothing shows before the first response or failure.
        listView.addHeaderView(headView);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setVisibility(View.INVISIBLE);
        adapter = new QuestionDetailAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new QuestionDetailOnItemClickListener());
        // The footer stays hidden until a page-1 response with at least one answer calls
        // showFootView in handlingData.
        listView.hideFootView();
        listView.setFooterDividersEnabled(false);

        // Tapping the scroll-top control jumps to position 0, which is the pull header, via
        // scrollTop.
        findViewById(R.id.scroll_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollTop();
            }
        });

    }

    // 加载数据
    private void loadData() {
        // With no network the request is not sent at all. The load still ends through onLoad so
        // the pull indicators stop and isRefreshing is cleared.
        if (!MZApplictation.netWork) {
            Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
            // A load-more that could not be sent asks for the same page next time.
            if (page > 1) {
                page--;
            }
            onLoad();
        } else {
            // Calls from refresh and loadMore arrive with isRefreshing true and rely on the list's
            // own indicator. The owner toggles call this with it false, so they get the progress
            // dialog.
            if (!isRefreshing) {
                showDialog();
            }
            // For example, id 123, page 2 and owner "1" give
            // question?id=123&page=2&pagesize=20&owner=1. The pagesize of 20 is the same number
            // loadMore and onLoad compare count against.
            String url = QUESTION_DETAIL_URL + "id=" + id + "&page=" + page + "&pagesize=20&owner=" + owner;
            Log.e("QuestionDetailActivityQUESTION_DETAIL_URL", url);
            // Each request gets a fresh random UUID as its key, so no two requests share a key.
            // The callback either finishes the load itself for empty content or passes the body to
            // handlingData.
            JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
                @Override
                public void jsonDataAsyncTaskFinish(String content, String key) {
                    // An empty or null response still has to close the dialog, undo a load-more's
                    // page and reset the list state. Otherwise isRefreshing would stay true and
                    // block further loads.
                    if (null == content || "".equals(content)) {
                        hideDialog();
                        if (page > 1) {
                            page--;
                        }
                        onLoad();
                    } else {
                        Log.e("QuestionDetailActivityloadData_content_", content);
                        handlingData(content);
                    }
                }
            }, url, null, UUID.randomUUID().toString());
        }

    }

    // 数据处理
    private void handlingData(String content) {
        // Every path out of this method ends in onLoad, on success as on failure, so the pull
        // indicators always stop and isRefreshing is always cleared.
        Log.e("QuestionDetailActivity_dataHandling_content", content);

        try {
            JSONObject jsonObject = new JSONObject(content);
            // A non-zero status means the question is not available. The header switches to its
            // deleted layout, the deleted overlay is shown, and a load-more page is given back.
            // The method then returns early, leaving answers and count unchanged.
            if (jsonObject.optInt("status") != 0) {
                hideDialog();
                headView.findViewById(R.id.question_head_view_delete_detail).setVisibility(View.VISIBLE);
                headView.findViewById(R.id.question_head_view_question_detail).setVisibility(View.GONE);

                findViewById(R.id.deleted_question_detail).setVisibility(View.VISIBLE);
                if (page > 1) {
                    page--;
                }
                onLoad();
                return;
            }
            // 如果获取到的数据没有问题那么任然显示listview内容
            findViewById(R.id.deleted_question_detail).setVisibility(View.GONE);

            // Read again on every page, so the title and reply button follow the latest response,
            // not only the first.
            type = jsonObject.optInt("type");
            Log.e("QuestionDetailActivity--type--", String.valueOf(type));
            if (type == 2 || type == 3) {
                detail_title.setText("帖子详情");
                answerButton.setBackgroundResource(R.drawable.button_reply);
            } else {
                detail_title.setText("提问详情");
                answerButton.setBackgroundResource(R.drawable.answer_button);
            }
            // getJSONArray throws when answerlist is missing. Control then jumps to the catch, and
            // the code after it still closes the dialog, redraws and calls onLoad, with count left
            // at its previous value.
            JSONArray jsonArray = jsonObject.getJSONArray("answerlist");
            if (null != jsonArray) {
                Log.e("QuestionDetailActivity---answerlist--", jsonArray.toString());
            }
            // count is the size of this page alone, not the total. Example: a second page of 7
            // answers sets count to 7, so loadMore stops and the footer shows no-more.
            count = jsonArray.length();
            // Only page 1 rebuilds the header Question, the collect icon and shareUrl, and clears
            // answers. This is why refresh and the owner toggles replace the list while load-more
            // appends to it. An empty first page hides the footer so only the placeholder row
            // shows.
            if (page == 1) {
                question = new Question(jsonObject);
                headView.setContent(question);
                if ("1".equals(question.getCollected())) {
                    collectButton.setBackgroundResource(R.drawable.collect_button02);
                } else {
                    collectButton.setBackgroundResource(R.drawable.collect_button01);
                }
                // The share link depends only on the question id, so the same URL is used by QQ,
                // WeChat, Weibo and Moments sharing.
                shareUrl = "http://qa.example/mobile/sharequestion?id=" + question.getId();
                answers.clear();
                if (count == 0) {
                    listView.hideFootView();
                    listView.setFooterDividersEnabled(false);
                } else {
                    listView.showFootView();

                    listView.setFooterDividersEnabled(true);
                }
            }

            // Answers are appended in server order. With 20 answers per page, page 2 fills indexes
            // 20 to 39, which the adapter and the item-click handler address directly.
            for (int i = 0; i < count; i++) {
                answers.add(new Answer(jsonArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Log.e("QuestionDetailActivity_dataHandling_doInBackground", e.toString());
            e.printStackTrace();
        }
        // Runs even after a JSON error, using the question from this load or an earlier one.
        // Delete rights go to the question's author and to uid 4162, and everyone else gets the
        // owner-only toggle. Because it runs on every page-1 load, the listeners are set again
        // each time, and setOnClickListener replaces the previous one rather than adding another.
        if (page == 1 && question != null) {
            if ("1".equals(question.getCollected())) {
                collectButton.setBackgroundResource(R.drawable.collect_button02);
            } else {
                collectButton.setBackgroundResource(R.drawable.collect_button01);
            }
            // 提问者或管理员可删除问题，其他用户可切换只看楼主
            if (MZApplictation.user != null && (MZApplictation.user.getUid().equals(question.getUid())
                    || MZApplictation.user.getUid().equals("4162"))) {
                deleteButton = (ImageButton) findViewById(R.id.detail_more);
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(onClickListener);
                findViewById(R.id.del_more).setVisibility(View.VISIBLE);//删除楼主的帖子或我的帖子
                findViewById(R.id.del_more02).setVisibility(View.GONE);//删除我的回复
                findViewById(R.id.del_more).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteQuestion();

                    }
                });
            } else {
                // The toggle button flips between owner-only and all answers, and its icon shows
                // the mode the next tap will switch to.
                final ImageButton detail_other_user_more = (ImageButton) findViewById(R.id.detail_other_user_more);
                detail_other_user_more.setVisibility(View.VISIBLE);
                detail_other_user_more.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // showingAll tracks which view is active. true means all answers are shown,
                        // so the click switches to owner-only ("1"). page is reset so the reload
                        // replaces the list instead of appending to it.
                        if (showingAll) {
                            owner = "1";
                            page = 1;
                            loadData();//只看楼主
                            detail_other_user_more.setBackgroundResource(R.drawable.oter_show_all01);
                            showingAll = false;
                        } else {
                            owner = "0";
                            page = 1;
                            loadData();//查看全部
                            detail_other_user_more.setBackgroundResource(R.drawable.oter_show_louzhu01);
                            showingAll = true;

                        }
                        if (!listView.isStackFromBottom()) {
                            listView.setStackFromBottom(true);
                        }
                        listView.setStackFromBottom(false);
                    }
                });//点击只看楼主
            }
            // oper_more is the menu panel opened by the detail_more button in
            // QuestionDetailOnClickListener. Its two entries swap visibility with each other, so
            // exactly one of them is visible after a tap.
            oper_more = (LinearLayout) findViewById(R.id.oper_more);
            final ImageView louzhu_more = (ImageView) findViewById(R.id.louzhu_more);
            final ImageView all_more = (ImageView) findViewById(R.id.all_more);
            // Switches to owner-only answers from the first page. Both entries log the same
            // analytics event, so the event does not tell the two directions apart.
            louzhu_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "detail_for_owner_count");
                    owner = "1";
                    page = 1;
                    loadData();
                    if (!listView.isStackFromBottom()) {
                        listView.setStackFromBottom(true);
                    }
                    listView.setStackFromBottom(false);
                    oper_more.setVisibility(View.GONE);
                    all_more.setVisibility(View.VISIBLE);
                    louzhu_more.setVisibility(View.GONE);
                }
            });
            // Switches back to all answers from page 1, closes the panel, and shows the owner-only
            // entry again.
            all_more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "detail_for_owner_count");
                    owner = "0";
                    page = 1;
                    loadData();
                    if (!listView.isStackFromBottom()) {
                        listView.setStackFromBottom(true);
                    }
                    listView.setStackFromBottom(false);

                    oper_more.setVisibility(View.GONE);
                    louzhu_more.setVisibility(View.VISIBLE);
                    all_more.setVisibility(View.GONE);

                }
            });
        }
        // Any exception from closing the progress dialog is printed and swallowed, so the redraw
        // and onLoad after it still run.
        try {
            hideDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter reads answers and count directly, so this one call is enough to show the
        // replaced or appended rows.
        adapter.notifyDataSetChanged();
        onLoad();

    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Pull-down gesture from XListView. It reloads page 1 after the delay in refresh.
        refresh();
    }

    // 上拉加载更多
    @Override
    public void onLoadMore() {
        // Pull-up gesture from XListView. It asks for the next page only when the last page was
        // full.
        loadMore();
    }

    //刷新数据
    private void refresh() {
        // The guard stops a second pull from queueing another load. The one-second delay keeps the
        // pull header visible before the request. page is reset inside the Runnable, just before
        // the request is built, and deleteAnswer and onActivityResult reuse this path to reload.
        if (!isRefreshing) {
            isRefreshing = true;

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page = 1;
                    loadData();
                }
            }, 1000);
        }
    }

    //获取更多数据
    private void loadMore() {
        // Asks for the next page only when the last one held exactly 20 answers. Example: count 20
        // makes page 2 load next, while count 7 makes no request and onLoad closes the footer with
        // the no-more state.
        if (!isRefreshing) {
            isRefreshing = true;
            if (count == 20) {
                page++;
                loadData();
            } else {
                onLoad();
            }
        }
    }

    //更新数据
    private void onLoad() {
        // Ends every load, whether it succeeded, failed, was empty or was skipped. It reveals the
        // list and stops both indicators. It is the only place isRefreshing goes back to false, so
        // any new load path must end here or further pulls stay blocked.
        listView.setVisibility(View.VISIBLE);
        listView.stopRefresh();
        listView.stopLoadMore();
        // The footer state follows the same rule as loadMore: STATE_NORMAL after a full page of 20
        // and STATE_NO_MORE after anything shorter, including an empty page.
        if (count == 20) {
            listView.setFootViewState(XListViewFooter.STATE_NORMAL);
        } else {
            listView.setFootViewState(XListViewFooter.STATE_NO_MORE);
        }
        isRefreshing = false;
    }


    ///////////////////// 删除提问start
    @SuppressLint("NewApi")
    private void deleteQuestion() {
        // The request is sent only after the confirm button is pressed. This path is reachable
        // only from the delete entry bound in handlingData, so question is already set when the
        // URL is built.
        if (!MZApplictation.netWork) {
            Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
        } else {
            {
                MobclickAgent.onEvent(context, "detail_delete_my_questions");
                new AlertDialog.Builder(context).setTitle("是否确认删除")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showDialog();
                                String url = "http://qa.example/mobile/questiondel?id=" + question.getId();
                                JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
                                    @Override
                                    public void jsonDataAsyncTaskFinish(String content, String key) {
                                        if (null != content) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(content);
                                                // org.json returns a numeric status 0 as the string
                                                // "0" from optString, so this test matches both
                                                // forms. On success result becomes 1 before
                                                // finishActivity hands it to setResult.
                                                if ("0".equals(jsonObject.optString("status"))) {
                                                    Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                                                    oper_more.setVisibility(View.GONE);
                                                    result = 1;
                                                    finishActivity();
                                                } else {
                                                    Toast.makeText(context, "删除失败了,等会儿再删吧！", Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Runs after success, failure and null content alike, so
                                        // the dialog opened on confirm is always closed.
                                        hideDialog();
                                    }
                                }, url, null, UUID.randomUUID().toString());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                oper_more.setVisibility(View.GONE);
                            }
                        }).show();
            }
        }
    }

    ///点击删除回复
    @SuppressLint("NewApi")
    private void deleteAnswer(final int position) {
        // position is the answer index taken from the delete view's tag. It is read again when the
        // confirm button is pressed, not when the dialog opens.
        if (!MZApplictation.netWork) {
            Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
        } else {
            {
                MobclickAgent.onEvent(context, "detail_delete_my_answers");
                new AlertDialog.Builder(context).setTitle("是否确认删除")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showDialog();
                                String url = "http://qa.example/mobile/answerdel?id=" + answers.get(position).getId();
                                JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
                                    @Override
                                    public void jsonDataAsyncTaskFinish(String content, String key) {
                                        if (null != content) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(content);
                                                if ("0".equals(jsonObject.optString("status"))) {
                                                    Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                                                    // A successful delete reloads from page 1 through
                                                    // refresh, rather than removing the row locally, so
                                                    // floors and paging come back from the server.
                                                    refresh();
                                                } else {
                                                    Toast.makeText(context, "删除失败了,等会儿再删吧！", Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        hideDialog();
                                    }
                                }, url, null, UUID.randomUUID().toString());
                            }
                        }).setNegativeButton("取消", null).show();
            }
        }
    }

    // 点赞或者取消点赞
    private int voteType = 0;

    /**
     * The server's vote field decides the new state, and the client adjusts the count to match.
     * Example: votes "5" and a reply of vote 1 give "6" with voted "1", while a reply of vote 0
     * gives "4" with voted "0". A status other than "0" changes nothing, but the dialog is still
     * closed.
     */
    private void votedOrUnvoted(final int position) {
        if (!MZApplictation.netWork) {
            Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
        } else {
            MobclickAgent.onEvent(context, "detail_approval_count");
            MobclickAgent.onEvent(context, "detail_favour_count");

            showDialog();
            synchronized (this) {
                // voteType is appended as the type parameter, and the answer id comes from the
                // current answers list at the clicked position.
                String url = "http://qa.example/mobile/vote?id=" + answers.get(position).getId() + "&type=" + voteType;
                Log.e("---------------------", url);
                JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {

                    @Override
                    public void jsonDataAsyncTaskFinish(String content, String key) {

                        if (null != content) {
                            Log.e("QuestionDetailActivitypraiseOrUnpraise_content", content);
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                if ("0".equals(jsonObject.optString("status"))) {
                                    Answer answer = answers.get(position);
                                    if ("0".equals(jsonObject.optString("vote"))) {
                                        answer.setVoted("0");
                                        answer.setVotes(String.valueOf((Integer.parseInt(answer.getVotes()) - 1)));
                                        Toast.makeText(context, "取消赞成功！", Toast.LENGTH_SHORT).show();
                                    }
                                    if ("1".equals(jsonObject.optString("vote"))) {
                                        answer.setVoted("1");
                                        answer.setVotes(String.valueOf((Integer.parseInt(answer.getVotes()) + 1)));
                                        Toast.makeText(context, "赞成功！", Toast.LENGTH_SHORT).show();
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        hideDialog();
                    }
                }, url, null, UUID.randomUUID().toString());
            }
        }
    }

    // 举报
    private void report(final int position, int type) {
        // Reports are sent with type 0 from the option dialog. An answer already flagged locally
        // gets a toast instead of a request. On success the flag is set so the adapter shows the
        // reported icon. On failure the server's error text is shown when present, otherwise a
        // generic message.
        if (!MZApplictation.netWork) {
            Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
        } else {
            MobclickAgent.onEvent(context, "detail_report_count");
            if (answers.get(position).getReport() == 1) {
                Toast.makeText(context, "该回答已经被举报过了~", Toast.LENGTH_SHORT).show();
            } else {
                showDialog();
                String url = "http://qa.example/mobile/report?id=" + answers.get(position).getId() + "&type=" + type;
                JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
                    @Override
                    public void jsonDataAsyncTaskFinish(String content, String key) {
                        if (null != content) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                if ("0".equals(jsonObject.optString("status"))) {
                                    Toast.makeText(context, "举报成功，受理后+5金币！", Toast.LENGTH_SHORT).show();
                                    answers.get(position).setReport(1);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    if (TextUtils.isEmpty(jsonObject.optString("error"))) {
                                        Toast.makeText(context, "举报失败了...,有黑幕?!反馈给我们,让正义得到伸张！",
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, jsonObject.optString("error"), Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                }
                            } catch (JSONException e) {
                                Toast.makeText(context, "举报失败了...,有黑幕?!反馈给我们,让正义得到伸张！", Toast.LENGTH_SHORT)
                                        .show();
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(context, "举报失败了...,有黑幕?!反馈给我们,让正义得到伸张！", Toast.LENGTH_SHORT).show();
                        }
                        hideDialog();
                    }
                }, url, null, UUID.randomUUID().toString());
            }
        }
    }

    // 关闭页面并返回结果
    private void finishActivity() {
        // Stops the header's timer before finishing, passes result (1 only after a successful
        // delete) to the caller, and plays the slide-out animation.
        headView.stopTimer();
        setResult(result);
        System.gc();
        finish();
        overridePendingTransition(R.anim.activity_show, R.anim.push_right_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through finishActivity so the result and exit animation are applied.
        // super still receives the event afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    //收藏问题和取消
    private void collectOrUncollectQuestion() {
        // The server toggles the collect state for the question id, and its collect field decides
        // the new icon and the question's collected flag. The error helper picks its wording from
        // the flag as it stands before the toggle: a collected question reports a failed cancel,
        // anything else reports a failed collect.
        if (!MZApplictation.netWork) {
            Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
        } else {
            showDialog();
            String url = "http://qa.example/mobile/collect?id=" + id;
            JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
                @Override
                public void jsonDataAsyncTaskFinish(String content, String key) {
                    if (null != content) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            if ("0".equals(jsonObject.optString("status"))) {
                                if (jsonObject.optInt("collect") == 1) {
                                    Toast.makeText(context, "收藏成功！", Toast.LENGTH_SHORT).show();
                                    collectButton.setBackgroundResource(R.drawable.collect_button02);
                                    question.setCollected("1");
                                } else {
                                    Toast.makeText(context, "取消收藏！", Toast.LENGTH_SHORT).show();
                                    collectButton.setBackgroundResource(R.drawable.collect_button01);
                                    question.setCollected("0");
                                }
                            } else {
                                error("");
                            }
                        } catch (JSONException e) {
                            error(e.toString());
                            e.printStackTrace();
                        }
                    } else {
                        error("");
                    }
                    hideDialog();
                }

                private void error(String error) {
                    if (question != null && "1".equals(question.getCollected())) {
                        Toast.makeText(context, "取消收藏失败了,反馈给我们吧~" + error, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "收藏失败了,反馈给我们吧~" + error, Toast.LENGTH_SHORT).show();
                    }
                }
            }, url, null, UUID.randomUUID().toString());
        }

    }

    // 打开回答页面，未登录时先登录
    private void answerActivity(final String id, final String aid) {
        // Opens the answer screen with id as the question and aid as the target: "0" answers the
        // question and an answer id replies to that answer. Without a login it stores a listener
        // on Login that opens the answer screen once login completes, then starts Login. For type
        // 3 posts, users whose getFemale() is "0" get a toast instead.
        if (MZApplictation.user == null) {
            Login.onLoginCompleteListener = new OnLoginCompleteListener() {

                @Override
                public void onComplete() {
                    TRYFragment.flag = true;
                    Intent intent = new Intent(context, AnswerActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("aid", aid);
                    startActivityForResult(intent, ANSWER);
                    overridePendingTransition(R.anim.bottom_in, R.anim.activity_hide);
                }
            };
            Intent intent = new Intent(context, Login.class);
            startActivity(intent);
        } else {// 私房话帖子（type 3）男性用户不能回复
            if (type == 3) {
                Log.e("MZApplictation.user.getFemale()---", MZApplictation.user.getFemale() + "");
                if (MZApplictation.user.getFemale().equals("0")) {
                    Toast.makeText(context, "亲，私房话栏目是小主娘娘们的私密社区，男性用户是不可以进入的哦~", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, AnswerActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("aid", aid);
                    startActivityForResult(intent, ANSWER);
                    overridePendingTransition(R.anim.bottom_in, R.anim.activity_hide);
                }
            } else {
                Intent intent = new Intent(context, AnswerActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("aid", aid);
                startActivityForResult(intent, ANSWER);
                overridePendingTransition(R.anim.bottom_in, R.anim.activity_hide);
            }
        }
    }

    /////////////// 分享////////////////////
    private void showShareView() {
        // The share dialog is built once and reused. Each option is routed through the shared
        // onClickListener, which checks the network and dismisses the dialog after sharing.
        if (shareDialog == null) {
            View shareOptionView = View.inflate(context, R.layout.question_detail_share_dialog, null);
            shareDialog = new Dialog(context, R.style.ShareDialog);
            shareDialog.setContentView(shareOptionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = shareDialog.getWindow();
            window.setWindowAnimations(R.style.ShareDialogAnimation);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
            shareDialog.setCanceledOnTouchOutside(true);
            shareOptionView.findViewById(R.id.qq_button_share_option).setOnClickListener(onClickListener);
            shareOptionView.findViewById(R.id.qq_weibo_share_option).setOnClickListener(onClickListener);
            shareOptionView.findViewById(R.id.weixin_share_option).setOnClickListener(onClickListener);
            shareOptionView.findViewById(R.id.sina_share_option).setOnClickListener(onClickListener);
            shareOptionView.findViewById(R.id.pengyouquan_share_option).setOnClickListener(onClickListener);
            shareOptionView.findViewById(R.id.cancle_button_share_option).setOnClickListener(onClickListener);
        }
        shareDialog.show();
    }

    //////////////// 分享end//////////////////////////
    //////////////// 回复选项start/////////////////////
    View optionView;

    /**
     * The dialog is built once, and later calls only retag it and reset the accept and praise
     * buttons. optionView's tag holds the chosen answer index so the shared click listener knows
     * which answer to act on. Without a login, the login screen opens instead and the dialog is
     * not shown.
     */
    private void showCommentOptionView(final int position) {
        if (optionDialog == null) {
            optionView = View.inflate(context, R.layout.question_detail_option_dialog, null);
            optionDialog = new Dialog(context, R.style.ShareDialog);
            optionDialog.setContentView(optionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = optionDialog.getWindow();
            window.setWindowAnimations(R.style.ShareDialogAnimation);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
            optionDialog.setCanceledOnTouchOutside(true);
            optionView.findViewById(R.id.answer_button_comment_option).setOnClickListener(onClickListener);
            optionView.findViewById(R.id.praise_button_comment_option).setOnClickListener(onClickListener);
            optionView.findViewById(R.id.report_button_comment_option).setOnClickListener(onClickListener);
            optionView.findViewById(R.id.cancle_button_comment_option).setOnClickListener(onClickListener);
            acceptButton = (ImageButton) optionView.findViewById(R.id.accept_button_comment_option);
            praiseButton = (ImageButton) optionView.findViewById(R.id.praise_button_comment_option);
        }
        optionView.setTag(Integer.valueOf(position));
        if (MZApplictation.user == null) {
            if (MZApplictation.user == null) {
                Login.onLoginCompleteListener = new OnLoginCompleteListener() {

                    @Override
                    public void onComplete() {
                        TRYFragment.flag = true;
                    }
                };
                Intent intent = new Intent(context, Login.class);
                startActivity(intent);
            }
        } else {
            // The accept button appears only for the question's author or uid 4162, and only when
            // the question carries a reward above zero. Its listener is replaced on each call so
            // it captures the current position.
            if ((question.getUid().equals(MZApplictation.user.getUid()) || MZApplictation.user.getUid().equals(
                    "4162"))
                    && question.getReward() > 0) {
                LogUtil.log(TAG, String.valueOf(answers.get(Integer.valueOf(optionView.getTag().toString()))
                        .getAccept()));
                if (answers.get(position).getAccept() == 1) {
                    acceptButton.setBackgroundResource(R.drawable.cancle_best_button_comment_option);
                } else {
                    acceptButton.setBackgroundResource(R.drawable.best_button_comment_option);
                }
                acceptButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        acceptAnswer(position);
                        optionDialog.dismiss();
                    }
                });
                acceptButton.setVisibility(View.VISIBLE);
            } else {
                acceptButton.setVisibility(View.GONE);
            }

            Log.e("hahhahhhhah---------", answers.get(position).getVoted() + "-"
                    + answers.get(position).getContent());
            // The praise icon shows the cancel form when this user has already voted, matching the
            // toggle that votedOrUnvoted applies.
            if ("1".equals(answers.get(position).getVoted())) {
                praiseButton.setBackgroundResource(R.drawable.cancle_praise_button_comment_option);
            } else {
                praiseButton.setBackgroundResource(R.drawable.praise_button_comment_option);
            }
            optionDialog.show();
        }
    }

    ///////////// 回复选项end////////////////////////////

    private void acceptAnswer(final Integer position) {
        // The server's set field decides the outcome. 0 clears the best-answer mark in place. Any
        // other value marks the answer and moves it to the top of the list, with the change
        // visible immediately, without a reload.
        if (!MZApplictation.netWork) {
            Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
        } else {
            showDialog();
            String url = "http://qa.example/mobile/setbest?id=" + answers.get(position).getId();
            JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
                @Override
                public void jsonDataAsyncTaskFinish(String content, String key) {
                    if (null != content) {
                        LogUtil.log(TAG + "Accept_content", content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            if (jsonObject.optInt("status") == 0) {
                                if (jsonObject.optInt("set") == 0) {
                                    Toast.makeText(context, "取消最佳答案成功！", Toast.LENGTH_SHORT).show();
                                    answers.get(position).setAccept(0);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(context, "采纳成功！", Toast.LENGTH_SHORT).show();
                                    answers.get(position).setAccept(1);
                                    // Inserting at 0 shifts the accepted answer up by one, so it
                                    // is removed at position + 1. Example: accepting index 3
                                    // inserts it at 0 and then removes the old copy now sitting at
                                    // 4.
                                    answers.add(0, answers.get(position));
                                    answers.remove(position + 1);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                if (TextUtils.isEmpty(jsonObject.optString("error"))) {
                                    Toast.makeText(context, "操作失败,稍后再试试吧！", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            Toast.makeText(context, "操作失败,稍后再试试吧！", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, "操作失败,稍后再试试吧！", Toast.LENGTH_SHORT).show();
                    }
                    hideDialog();
                }
            }, url, null, UUID.randomUUID().toString());
        }
    }

    /**
     * Position 0 is the pull header, so this scrolls above the question header to the very top.
     */
    private void scrollTop() {
        listView.requestFocusFromTouch();
        listView.setSelection(0);

    }

    ///////////// end////////////////////////////
    //////////开启请等待///////////////////Start/////////////////////////////////
    private void showDialog() {
        // Uses one progress dialog held by Util, which hideDialog closes.
        Util.showProgressDialog(context, null, "请稍等...");
    }

    private void hideDialog() {
        Util.dismissDialog();
    }

    ///////////////////////////////////////////////////End/////////////////////////////
    // caidan////////////////////////////
    private void showCaiDan(String image, String zimage, String coins, int type, String goodsPic, String tip) {
        // Creates a new egg overlay each call and adds it hidden over the whole root layout, with
        // this activity as its click listener. caiDan keeps only the latest one, so after both a
        // coin and a goods reward the earlier overlay is no longer referenced here.
        caiDan = new EggView(context, image, zimage, coins, type, goodsPic, tip,
                "http://qa.example/mobile/hitegg", this);
        caiDan.setVisibility(View.GONE);
        caiDan.setGravity(Gravity.CENTER);
        rootLayout.addView(caiDan, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Removes only the overlay that caiDan currently holds, and clears the field so a second call
     * does nothing.
     */
    public void RemoveCaiDan() {
        if (null != rootLayout && null != caiDan) {
            rootLayout.removeView(caiDan);
        }
        caiDan = null;
    }

    @Override
    public void onEggViewClick(String eggContent) {
        RemoveCaiDan();

    }

    /**
     * The three share flags are set to true for each dialog. OnQQShareComplete reads and clears
     * the QQ Weibo flag so that only the first successful share from here asks for coins.
     */
    private void showCaiDanDialog(String title, String message) {
        MZApplictation.isSinaShare = true;
        MZApplictation.isQqWeiBoShare = true;
        MZApplictation.isPengYouQuanShare = true;
        final Dialog dialog = new Dialog(context, R.style.ShareDialog);
        View view = View.inflate(context, R.layout.caidan_share_dialog, null);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.ShareDialogAnimation);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        view.findViewById(R.id.pengyouquan_caidan_share).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The WeChat entry activity's static type is set before sharing so that the result
                // handler there sees type 3, the same value passed to the share call.
                WXEntryActivity.type = 3;
                ShareUtil.shareOnPengYouQuan(context, getResources().getString(R.string.weixin_share_url),
                        BitmapFactory.decodeResource(getResources(), R.drawable.caidan_share_pic),
                        getResources().getString(R.string.pengyouquan_title_cai_dan_share),
                        getResources().getString(R.string.pengyouquan_content_cai_dan_share), 3);
            }
        });
        view.findViewById(R.id.qq_weibo_caidan_share).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses OnQQShareComplete as the request listener, so the coin reward and result
                // toasts apply to this share.
                MZQQUtil.getInstance().shareOnQQWeibo((Activity) context,
                        BitmapFactory.decodeResource(getResources(), R.drawable.caidan_share_pic),
                        getResources().getString(R.string.qq_weibo_content_cai_dan_share), "分享",
                        new OnQQShareComplete());
            }
        });
        view.findViewById(R.id.sina_caidan_share).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareOnSina(getResources().getString(R.string.sina_content_cai_dan_share),
                        Util.readBitmap(context, R.drawable.caidan_share_pic), 2);
            }
        });
        view.findViewById(R.id.back_button_cai_dan_share_dialog).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.title_caidan_share)).setText(title);
        ((TextView) view.findViewById(R.id.message_caidan_share)).setText(message);
    }

    ///////////// caidan////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the ANSWER request with result code 1 reloads: the header is put into its
        // refreshing state because refresh is started here, not by a gesture. A positive reward
        // and a positive goodsReward each add their own egg overlay, so both can appear for one
        // answer.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ANSWER:
                if (resultCode == 1) {
                    listView.mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
                    refresh();
                    if (null != data) {
                        int reward = data.getIntExtra("reward", 0);
                        String image = data.getStringExtra("image");
                        String zimage = data.getStringExtra("zimage");
                        String tip = data.getStringExtra("tip");
                        if (reward > 0) {
                            showCaiDan(image, zimage, String.valueOf(reward), EggView.SHOWCOINS, null, tip);
                        }
                        int goodsReward = data.getIntExtra("goodsReward", 0);
                        String goodsPic = data.getStringExtra("goodsPic");
                        String goodsTitle = data.getStringExtra("goodsTitle");
                        if (goodsReward > 0) {
                            showCaiDan(image, zimage, String.valueOf(goodsReward), EggView.SHOWGOODS, goodsPic, goodsTitle);
                        }
                    }
                }
                break;
            // The egg's goods request with result 1 opens the egg share dialog.
            case EggView.CAIDAN_GOODS_REQUESTCODE:
                if (resultCode == 1) {
                    this.showCaiDanDialog(getResources().getString(R.string.title_cai_dan_share), getResources()
                            .getString(R.string.message_cai_dan_share));
                }
                break;
        }
        // Runs for every request code. Any returned intent with a positive level and a non-empty
        // gif URL plays the level animation over the root layout.
        if (null != data) {
            int level = data.getIntExtra("level", 0);
            String gifUrl = data.getStringExtra("gif");
            if (level > 0 && !TextUtils.isEmpty(gifUrl)) {
                showLevelView(context, rootLayout, gifUrl);
            }
        }
    }

    /**
     * The share image is saved into the media store, and its file path is read back through a
     * cursor because the QQ share bundle takes a path in imageUrl. The link is shareUrl and the
     * summary is the question text.
     */
    private void onClickShareToQQ() {
        Bitmap bmp = headView.getShareBitmap();
        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bmp, null, null));
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        Bundle bundle = new Bundle();
        bundle.putString("title", "美人帮");
        bundle.putString("imageUrl", path);
        bundle.putString("targetUrl", shareUrl);
        bundle.putString("summary", question.getContent() + "");
        doShareToQQ(bundle);
    }

    /**
     * The Tencent instance is created once and reused. A ret of 0 shows a toast and records the
     * share with type 3 for the logged-in user, since the share dialog is reachable only after
     * login.
     */
    private void doShareToQQ(final Bundle params) {
        if (null == mTencent) {
            mTencent = Tencent.createInstance(QqUtil.QQ_APP_KEY, this);
        }
        mTencent.shareToQQ((Activity) context, params, new BaseUiListener() {
            @Override
            public void onComplete(JSONObject response) {
                if (response.optInt("ret") == 0) {
                    Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                    ShareUtil.shareRecord(MZApplictation.user.getUid(), 3);
                }
                super.onComplete(response);
            }
        });
    }

    /**
     * Passed to MZQQUtil.doLogin. It starts true and is set to false when the account has an
     * OpenID but the expiry check fails. Nothing in this class sets it back to true.
     */
    private boolean bind = true;

    /**
     * With an OpenID that passes CheckExpries, it shares at once. Otherwise it goes through
     * doLogin and shares from the completion callback with the same bitmap and text.
     */
    private void shareOnQQWeibo(final Bitmap bitmap, final String content) {
        if (!TextUtils.isEmpty(MZApplictation.mZAccount.getOpenId())) {
            if (MZQQUtil.getInstance().CheckExpries(MZApplictation.mZAccount.getExpired())) {
                MZQQUtil.getInstance().shareOnQQWeibo((Activity) context, bitmap, content, "分享");
                return;
            } else {
                bind = false;
            }
        }
        MZQQUtil.getInstance().doLogin(bind, (Activity) context, new OnQQBindCompleteListener() {

            @Override
            public void onComplete() {
                MZQQUtil.getInstance().shareOnQQWeibo((Activity) context, bitmap, content, "分享");
            }
        });
    }


    /**
     * Default QQ UI listener. onComplete forwards to the doComplete hook, and errors and cancel
     * are ignored, so subclasses override only what they need.
     */
    private class BaseUiListener implements IUiListener {
        protected void doComplete(Object values) {
        }

        @Override
        public void onComplete(JSONObject response) {
            doComplete(response);
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 打开大图浏览
    private void showImageView(String urls[], int item) {
        // Opens the gallery with all big-image URLs and the index of the tapped image as the
        // starting item.
        Intent intent = new Intent(this, GalleryUrlActivity.class);
        intent.putExtra("urls", urls);
        intent.putExtra("item", item);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    ////////////////  等级动图显示/////////////////////////
    static void showLevelView(final Context context, final ViewGroup rootLayout, String levelGif) {
        // Static, so it needs only a context and a parent layout. The layout is inflated at once
        // but added to rootLayout only after the GIF bytes arrive, and it removes itself 10000 ms
        // later.
        final View levelGifView = View.inflate(context, R.layout.activity_level, null);
        final GifView movieGifView = (GifView) levelGifView.findViewById(R.id.level_gif_view);
        GifDownloadUtil.getGif(levelGif, new OnGifDownloadCompleteListener() {

            @Override
            public void onComplete(byte[] bytes) {
                rootLayout.addView(levelGifView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                movieGifView.setGifImage(bytes);
                int width = UnitUtil.getScreenWidth(context);
                // Screens narrower than 720 px get a width-based size in a 320:340 ratio. Example:
                // width 480 gives 480 x 510.
                if (width < 720) {
                    movieGifView.setShowDimension(width, width * 340 / 320);
                    movieGifView.setLayoutParams(new LinearLayout.LayoutParams(width, width * 340 / 320));
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rootLayout.removeView(levelGifView);
                    }
                }, 10000);
            }
        });
    }
    ///////////////////level///////////////////////////////////

    private class MyURLSpan extends ClickableSpan {

        /**
         * Replaces the TextView's URLSpans so tapping a link opens the in-app Browser with the URL
         * in param_name_url.
         */
        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        //防止点击后出现绿色
        @Override
        public void onClick(View widget) {
            widget.setBackgroundColor(Color.parseColor("#00000000"));
            Intent intent = new Intent(context, Browser.class);
            intent.putExtra("param_name_url", mUrl);
            context.startActivity(intent);
        }
    }

    /**
     * Marks #topic# text in answers in the green colour with an underline. A tap opens
     * ExpandTabViewActivity with the topic text, without the # marks, as name.
     */
    private class NoLineClickSpan extends ClickableSpan {//内容高显

        private String text;

        public NoLineClickSpan(String text) {
            super();
            this.text = text;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.green));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            Log.e("onClick", text + "");
            Intent intent = new Intent(context, ExpandTabViewActivity.class);
            intent.putExtra("name", text + "");
            context.startActivity(intent);
        }
    }

    public class OnQQShareComplete implements IRequestListener {
        @Override
        public void onUnknowException(Exception e, Object state) {
        }

        @Override
        public void onSocketTimeoutException(SocketTimeoutException e, Object state) {
        }

        @Override
        public void onNetworkUnavailableException(NetworkUnavailableException e, Object state) {
        }

        @Override
        public void onMalformedURLException(MalformedURLException e, Object state) {
        }

        @Override
        public void onJSONException(JSONException e, Object state) {
        }

        @Override
        public void onIOException(IOException e, Object state) {
        }

        @Override
        public void onHttpStatusException(HttpStatusException e, Object state) {
        }

        @Override
        public void onConnectTimeoutException(ConnectTimeoutException e, Object state) {
        }

        @Override
        public void onComplete(JSONObject response, Object state) {
            // ret 0 asks for the coin reward only while the QQ Weibo flag is set, then clears the
            // flag, so later successes only toast. ret 6 means the account has no QQ Weibo, and
            // any other value is a failure toast.
            if (response.optInt("ret") == 0) {
                if (MZApplictation.isQqWeiBoShare) {
                    Util.getSharedCoinsNumber(context);
                    MZApplictation.isQqWeiBoShare = false;
                } else {
                    Toast.makeText(context, "腾讯微博分享成功~", Toast.LENGTH_SHORT).show();
                }
            } else if (response.optInt("ret") == 6) {
                Toast.makeText(context, "您还没有开通腾讯微博\n开通微博后才能分享到腾讯微博~",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "腾讯微博分享失败~", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * One listener is shared by the top bar buttons, the share dialog, the option dialog and each
     * row's delete view, so every case dispatches on the view id.
     */
    private class QuestionDetailOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_button_activity_question_detail:
                    finishActivity();
                    break;
                // detail_more toggles the oper_more panel. The panel is looked up in handlingData,
                // and detail_more gets this listener only in that same branch.
                case R.id.detail_more:
                    if (oper_more.getVisibility() == View.VISIBLE) {
                        oper_more.setVisibility(View.GONE);
                    } else {
                        oper_more.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.answer_button_activity_question_detail:
                    MobclickAgent.onEvent(context, "detail_answer_count");
                    answerActivity(id, "0");
                    break;
                case R.id.collect_button_activity_question_detail:

                    MobclickAgent.onEvent(context, "detail_collect_count");
                    // Collecting and sharing need a login. Without one, Login opens with a
                    // listener that only sets TRYFragment.flag, and the user has to tap again
                    // afterwards.
                    if (MZApplictation.user == null) {
                        Login.onLoginCompleteListener = new OnLoginCompleteListener() {

                            @Override
                            public void onComplete() {
                                TRYFragment.flag = true;
                            }
                        };
                        Intent intent = new Intent(context, Login.class);
                        startActivity(intent);
                    } else {
                        collectOrUncollectQuestion();
                    }
                    break;
                case R.id.share_button_activity_question_detail:

                    MobclickAgent.onEvent(context, "detail_share_count");
                    if (MZApplictation.user == null) {
                        Login.onLoginCompleteListener = new OnLoginCompleteListener() {

                            @Override
                            public void onComplete() {
                                TRYFragment.flag = true;
                            }
                        };
                        Intent intent = new Intent(context, Login.class);
                        startActivity(intent);
                    } else {
                        showShareView();
                    }
                    break;
                // The delete view's tag holds the row position set in getView, which is also the
                // index into answers.
                case R.id.delete_question_detail:
                    //删除回答
                    deleteAnswer(Integer.parseInt(v.getTag().toString()));
                    break;
                case R.id.answer_button_comment_option:
                    // The reply targets the answer whose index was stored in optionView's tag by
                    // showCommentOptionView.
                    answerActivity(id, answers.get(Integer.valueOf(optionView.getTag().toString())).getId());
                    optionDialog.dismiss();
                    break;
                case R.id.praise_button_comment_option:
                    votedOrUnvoted(Integer.valueOf(optionView.getTag().toString()));
                    optionDialog.dismiss();
                    break;
                case R.id.report_button_comment_option:
                    report(Integer.valueOf(optionView.getTag().toString()), 0);
                    optionDialog.dismiss();
                    break;
                case R.id.cancle_button_comment_option:
                    optionDialog.dismiss();
                    break;
                case R.id.qq_button_share_option:
                    if (!MZApplictation.netWork) {
                        Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
                    } else {
                        MobclickAgent.onEvent(context, "detai_qq_friend_count");
                        // QQ and Moments sharing rely on shareUrl and question from a page-1 load,
                        // because the share dialog shares the header bitmap and text.
                        onClickShareToQQ();
                        shareDialog.dismiss();
                    }
                    break;
                case R.id.pengyouquan_share_option:
                    if (!MZApplictation.netWork) {
                        Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
                    } else {
                        MobclickAgent.onEvent(context, "detai_weixin_friend_circle_count");
                        ShareUtil.shareOnPengYouQuan(context, shareUrl, headView.getShareBitmap(),
                                question.getContent(), question.getContent(), 2);
                        shareDialog.dismiss();
                    }
                    break;
                case R.id.qq_weibo_share_option:
                    if (!MZApplictation.netWork) {
                        Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
                    } else {
                        MobclickAgent.onEvent(context, "detai_tencent_microblog_count");
                        // Weibo text is limited to the first 80 characters plus "...". Example:
                        // 100-character content sends shareUrl, then characters 0 to 79, then
                        // "...". Content of 80 or fewer characters is sent whole.
                        if (question.getContent().length() > 80) {
                            shareOnQQWeibo(headView.getShareBitmap(), shareUrl
                                    + question.getContent().substring(0, 80) + "...");
                        } else {
                            shareOnQQWeibo(headView.getShareBitmap(), shareUrl + question.getContent());
                        }
                        shareDialog.dismiss();
                    }
                    break;
                case R.id.weixin_share_option:
                    if (!MZApplictation.netWork) {
                        Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
                    } else {
                        MobclickAgent.onEvent(context, "detai_weixin_friend_count");
                        ShareUtil.shareOnWeiXin(context, shareUrl, headView.getShareBitmap(), "美人帮",
                                question.getContent(), 2);
                        shareDialog.dismiss();
                    }
                    break;
                case R.id.sina_share_option:
                    if (!MZApplictation.netWork) {
                        Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
                    } else {
                        MobclickAgent.onEvent(context, "detai_sina_microblog_count");
                        // The Sina text is the full question content, the link and a fixed
                        // attribution suffix, with share type 1.
                        shareOnSina(
                                question.getContent() + shareUrl
                                        + "（分享自@示例账号）", headView
                                        .getShareBitmap(), 1);

                        shareDialog.dismiss();
                    }
                    break;
                case R.id.cancle_button_share_option:
                    shareDialog.dismiss();
                    break;
            }
        }
    }

    private class QuestionDetailOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row positions count the list's own headers. Answers start at position 2, so
            // position - 2 is the index into answers. Positions 0 and 1 never open the option
            // dialog. When answers is empty, position 2 is the "no comment" placeholder row, so it
            // is ignored, and position 3 is ignored as well.
            if (position != 1) {
                if (position != 0) {
                    if (position != 2) {
                        if (answers.size() != 0 || position != 3) {
                            showCommentOptionView(position - 2);
                        }
                    } else {
                        if (answers.size() != 0) {
                            showCommentOptionView(position - 2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rows map one to one onto answers. The only exception is a loaded page with zero answers,
     * which gives one placeholder row.
     */
    private class QuestionDetailAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Example: no answers and count 0 gives 1 row, the placeholder. No answers and count
            // -1, before any load, gives 0 rows.
            return ((answers.size() == 0 && count == 0) ? 1 : answers.size());
        }

        @Override
        public Object getItem(int position) {
            return answers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            // The placeholder is a fresh ImageView without a tag. When the list later hands it
            // back as convertView, the null tag check below makes the row inflate a real layout
            // instead of reusing it.
            if (answers.size() == 0 && count == 0) {
                ImageView noCommentView = new ImageView(context);
                view = noCommentView;
                noCommentView.setBackgroundResource(R.drawable.item_background);
                noCommentView.setImageResource(R.drawable.no_comment_image);
                noCommentView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                noCommentView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                final ViewHolder holder;
                // Rows are recycled through the ViewHolder stored as the tag. Every field below is
                // therefore set or cleared on each call, so a reused row does not keep the
                // previous answer's state.
                if (null == convertView || null == convertView.getTag()) {
                    holder = new ViewHolder();
                    convertView = View.inflate(context, R.layout.list_item_activity_question_detail, null);
                    holder.userIcom01 = (RoundCornerImageView) convertView
                            .findViewById(R.id.user_icon01_question_detail);
                    holder.userName01 = (TextView) convertView.findViewById(R.id.user_name01_question_detail);
                    holder.userLevel01 = (ImageView) convertView.findViewById(R.id.user01_level_question_detail);
                    holder.commentContent01 = (TextView) convertView.findViewById(R.id.comment01_question_detail);
                    holder.comment02Layout = (LinearLayout) convertView
                            .findViewById(R.id.comment02_layout_question_detail);
                    holder.pics_view = (LinearLayout) convertView.findViewById(R.id.pics_view);
                    holder.commentContent02 = (TextView) convertView.findViewById(R.id.comment02_question_detail);
                    holder.time = (TextView) convertView.findViewById(R.id.time_question_detail);
                    holder.delete = (TextView) convertView.findViewById(R.id.delete_question_detail);
                    holder.reported = (ImageView) convertView.findViewById(R.id.reported_icon_question_detail);
                    holder.user_lou_icon = (ImageView) convertView.findViewById(R.id.user_lou_icon);
                    holder.praiseNumber = (TextView) convertView.findViewById(R.id.praise_number_question_detail);
                    holder.detail02_akin = (ImageView) convertView.findViewById(R.id.detail02_akin);
                    holder.detail02_age = (TextView) convertView.findViewById(R.id.detail02_age);
                    holder.comment = (ImageView) convertView.findViewById(R.id.comment_button_question_detail);
                    holder.bestAnswerIcon = (ImageView) convertView.findViewById(R.id.best_answer_icon_question_detail);
                    holder.floor_question_detail = (TextView) convertView.findViewById(R.id.floor_question_detail);
                    holder.picLayout = (LinearLayout) convertView.findViewById(R.id.pic_layout_question_detail_layout);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                final Answer answer = answers.get(position);
                if (answer != null) {

                    holder.floor_question_detail.setText(answer.getFloor() + "楼");
                    // Recycled rows drop their old pictures before the new ones are added. bigurls
                    // is filled in the same loop and captured by each image's listener, so tapping
                    // picture k opens the gallery at index k.
                    if (answer.getPics() != null && answer.getPics().length() > 0) {
                        final String[] bigurls = new String[answer.getPics().length()];
                        holder.pics_view.removeAllViews();
                        holder.pics_view.setVisibility(View.VISIBLE);
                        for (int i = 0; i < answer.getPics().length(); i++) {
                            final int k = i;
                            try {
                                String picurl = answer.getPics().getJSONObject(i).optString("pic");
                                bigurls[i] = answer.getPics().getJSONObject(i).optString("big");
                                final ImageView imageView = new ImageView(context);
                                imageView.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        showImageView(bigurls, k);
                                    }
                                });
                                ImageAsyncTask.getInstance().execute(new ImageAsyncTaskCallback() {
                                    @Override
                                    public void imageAsyncTaskFinish(String key, Bitmap bitmap) {
                                        if (null != bitmap) {
                                            int width = bitmap.getWidth();
                                            int height = bitmap.getHeight();
                                            // The target width is the screen width minus 20 dp,
                                            // and the height keeps the bitmap's aspect ratio.
                                            // Example: a 1080 px screen with 20 dp = 60 px gives
                                            // 1020, so a 500 x 1000 bitmap becomes 1020 x 2040.
                                            int newWidth = UnitUtil.getScreenWidth(context)
                                                    - UnitUtil.dpToPx(context, 20);
                                            int newHeight = newWidth * height / width;

                                            // Only bitmaps taller than the screen are rescaled
                                            // into a new bitmap. On API 11 and later, one wider or
                                            // taller than 4096 px is forced to 480 x 800
                                            // regardless of its ratio. Shorter bitmaps are shown
                                            // as they are, inside layout params of the computed
                                            // size.
                                            if (bitmap.getHeight() > UnitUtil.getScreenHeight(context)) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                                                        && (bitmap.getWidth() > 4096 || bitmap.getHeight() > 4096)) {
                                                    //判断宽高大于4096
                                                    newWidth = 480;
                                                    newHeight = 800;
                                                    float scaleWidth = ((float) newWidth)
                                                            / width;
                                                    float scaleHeight = ((float) newHeight)
                                                            / height;
                                                    Matrix matrix = new Matrix();
                                                    matrix.postScale(scaleWidth, scaleHeight);
                                                    Bitmap resizeBitmap = Bitmap.createBitmap(bitmap,
                                                            0, 0, width, height, matrix,
                                                            true);
                                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                            newWidth,
                                                            newHeight);
                                                    lp.setMargins(0, UnitUtil.dpToPx(context, 10), 0, 0);
                                                    imageView.setLayoutParams(lp);
                                                    imageView.setImageBitmap(resizeBitmap);

                                                }
                                                else {
                                                    float scaleWidth = ((float) newWidth)
                                                            / width;
                                                    float scaleHeight = ((float) newHeight)
                                                            / height;
                                                    Matrix matrix = new Matrix();
                                                    matrix.postScale(scaleWidth, scaleHeight);
                                                    Bitmap resizeBitmap = Bitmap.createBitmap(bitmap,
                                                            0, 0, width, height, matrix,
                                                            true);
                                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                            newWidth,
                                                            newHeight);
                                                    lp.setMargins(0, UnitUtil.dpToPx(context, 10), 0, 0);
                                                    imageView.setLayoutParams(lp);
                                                    imageView.setImageBitmap(resizeBitmap);
                                                }

                                            } else {
                                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                        newWidth,
                                                        newHeight);
                                                lp.setMargins(0, UnitUtil.dpToPx(context, 10), 0, 0);
                                                imageView.setLayoutParams(lp);
                                                imageView.setImageBitmap(bitmap);
                                            }
                                        }
                                    }
                                }, picurl, UUID.randomUUID().toString());

                                holder.pics_view.addView(imageView);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        holder.pics_view.setVisibility(View.GONE);
                    }

                    // Answers whose user name equals the question's user name get the floor-owner
                    // mark.
                    if (question.getUserName().equals(answer.getUserName())) {
                        holder.user_lou_icon.setVisibility(View.VISIBLE);
                    } else {
                        holder.user_lou_icon.setVisibility(View.GONE);
                    }

                    MZApplictation.imageLoader.displayImage(answer.getAvatarUrl(), holder.userIcom01,
                            MZApplictation.userIconOption, MZApplictation.animateFirstListener);

                    // The avatar keeps its row position as a tag, and the click reads it back to
                    // open that answerer's home page.
                    holder.userIcom01.setTag(position);
                    holder.userIcom01.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            int position = (Integer) v.getTag();
                            Answer answer = answers.get(position);
                            if (answer != null) {
                                Util.gotoHomeActivity(answer.getUid(), answer.getUserName(), context);
                            }
                        }
                    });
                    // One fixed account name is drawn in red, and every other name in the green
                    // tone.
                    if (answer.getUserName().equals("美妆问答")) {
                        holder.userName01.setTextColor(Color.rgb(255, 114, 114));
                    } else {
                        holder.userName01.setTextColor(Color.rgb(170, 183, 77));
                    }
                    holder.userName01.setText(answer.getUserName());
                    LevelUtil.showLevel(holder.userLevel01, answer.getUserLevel());
                    holder.commentContent01.setText(answer.getContent());
                    holder.commentContent01.setMovementMethod(LinkMovementMethod.getInstance());

                    // When the text carries spans, it is copied, cleared of all spans, and each
                    // URLSpan is replaced by a MyURLSpan over the same range, so links open in the
                    // in-app browser.
                    CharSequence text = holder.commentContent01.getText();
                    if (text instanceof Spannable) {
                        int end = text.length();
                        Spannable sp = (Spannable) holder.commentContent01.getText();
                        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                        SpannableStringBuilder style = new SpannableStringBuilder(text);
                        style.clearSpans();//should clear old spans
                        for (URLSpan url : urls) {
                            MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                            style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        holder.commentContent01.setText(style);
                    }

                    // 把 #话题# 设为可点击
                    SpannableString spStr = new SpannableString(holder.commentContent01.getText());
                    // spStr2 replaces each # with a space, so its length and offsets match the
                    // original text and the regex positions can be reused. Example: in "看 #防晒# 吧"
                    // the match covers 2 to 6, and the clickable text passed on is "防晒".
                    SpannableString spStr2 = new SpannableString(holder.commentContent01.getText().toString().replace("#", " "));
                    Pattern pattern = Pattern.compile("#(.*?)#");
                    Matcher m = pattern.matcher(spStr);
                    while (m.find()) {
                        int start = m.start();
                        int end = m.end();
                        spStr2.setSpan(new NoLineClickSpan(spStr2.toString().substring(start + 1, end - 1)),
                                start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);   //设置点击字体的一些属性
                        holder.commentContent01.setText(spStr2);
                    }

                    // A non-null aid means the answer replies to another one. The quoted author
                    // and content are HTML-escaped before being wrapped in the coloured font tag,
                    // so their characters show as text rather than markup.
                    if (answer.getAid() == null) {
                        holder.comment02Layout.setVisibility(View.GONE);
                    } else {
                        holder.comment02Layout.setVisibility(View.VISIBLE);
                        holder.commentContent02.setText(Html.fromHtml("<font color='#74D1BB'>"
                                + TextUtils.htmlEncode(String.valueOf(answer.getAuserName())) + ": </font>"
                                + TextUtils.htmlEncode(String.valueOf(answer.getAcontent()))));

                        if (answer.getReplySmallPics() != null && answer.getReplySmallPics().length > 0) {
                            holder.picLayout.removeAllViews();
                            holder.picLayout.setVisibility(View.VISIBLE);
                            // Thumbnail size: the screen width minus five 10 dp gaps and 40 px,
                            // divided by five. Example: 1080 px with 10 dp = 30 px gives (1080 -
                            // 150 - 40) / 5 = 178.
                            int width = (UnitUtil.getScreenWidth(context) - UnitUtil.dpToPx(context, 10) * 5 - 40) / 5;
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
                            lp.gravity = Gravity.LEFT;
                            lp.setMargins(0, 10, 0, 0);
                            holder.picLayout.setLayoutParams(lp);
                            // This count is the number of reply thumbnails and hides the class
                            // field of the same name only inside this block.
                            int count = answer.getReplySmallPics().length;
                            for (int i = 0; i < count; i++) {
                                LinearLayout.LayoutParams ivlp = new LinearLayout.LayoutParams(width, width);
                                ivlp.setMargins(8, 0, 0, 0);
                                // The first four pictures are plain images, and only the first has
                                // no left margin. The fifth is a NumberImageView that shows the
                                // total when there are more than five. Tapping anywhere in the
                                // layout then opens the gallery at index 4, and the loop stops
                                // after it.
                                if (i < 4) {
                                    ImageView imageView = new ImageView(context);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    MZApplictation.imageLoader.displayImage(answer
                                            .getReplySmallPics()[i], imageView, MZApplictation.picOption,
                                            MZApplictation.animateFirstListener);
                                    if (i > 0) {
                                        imageView.setLayoutParams(ivlp);
                                    } else {
                                        imageView.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                                    }
                                    imageView.setTag(i);
                                    imageView.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            int i = (Integer) v.getTag();
                                            showImageView(answer.getReplyBigPics(), i);
                                        }
                                    });
                                    holder.picLayout.addView(imageView);
                                } else if (i == 4) {
                                    NumberImageView numberImage = new NumberImageView(context);
                                    MZApplictation.imageLoader.displayImage(answer
                                            .getReplySmallPics()[i], numberImage.getImageView(),
                                            MZApplictation.picOption, MZApplictation.animateFirstListener);

                                    numberImage.setLayoutParams(ivlp);
                                    holder.picLayout.addView(numberImage);
                                    holder.picLayout.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            showImageView(answer.getReplyBigPics(), 4);
                                        }
                                    });
                                    if (count > 5) {
                                        numberImage.setText(count);
                                    }
                                    break;
                                }
                            }
                        } else {
                            holder.picLayout.setVisibility(View.GONE);
                        }
                    }

                    // Delete shows for the answer's own author or uid 4162, the same rule
                    // handlingData uses for deleting the question.
                    if ((MZApplictation.user != null && answer.getUid().equals(MZApplictation.user.getUid()))
                            || MZApplictation.user != null && MZApplictation.user.getUid().equals("4162")) {
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.delete.setTag(position);
                        holder.delete.setOnClickListener(onClickListener);//删除评论
                    } else {
                        holder.delete.setVisibility(View.GONE);
                    }
                    // The reported icon follows the local flag, which report() sets on success.
                    if (answer.getReport() == 1) {
                        holder.reported.setVisibility(View.VISIBLE);
                    } else {
                        holder.reported.setVisibility(View.GONE);
                    }
                    // The checks run in order and each match overrides the one before. A skin
                    // value containing both "油性" and "混合" shows the 混合 image.
                    // A recycled row drops the last answer's skin mark and 肌龄 before this one's are set.
                    holder.detail02_akin.setImageDrawable(null);
                    holder.detail02_age.setText("");
                    if (answer.getSkin() != null) {
                        if (answer.getSkin().contains("干性")) {
                            holder.detail02_akin.setImageResource(R.drawable.gan);
                        }
                        if (answer.getSkin().contains("中性")) {
                            holder.detail02_akin.setImageResource(R.drawable.zhong);
                        }
                        if (answer.getSkin().contains("油性")) {
                            holder.detail02_akin.setImageResource(R.drawable.you);
                        }
                        if (answer.getSkin().contains("混合")) {
                            holder.detail02_akin.setImageResource(R.drawable.hun);
                        }
                        if (answer.getSkin().contains("敏感")) {
                            holder.detail02_akin.setImageResource(R.drawable.min);
                        }
                    }
                    // The age is shown only when it is non-null, non-empty, not "0" and does not
                    // end in "1". Example: "25" shows as 肌龄25 and "21" shows nothing.
                    if (answer.getAge() != null && !answer.getAge().equals("0") && !answer.getAge().endsWith("1")
                            && !answer.getAge().equals("")) {
                        holder.detail02_age.setText("肌龄" + answer.getAge());
                    }
                    //回复时间
                    holder.time.setText(answer.getTime());
                    //赞
                    if (Integer.parseInt(answer.getVotes()) > 0) {
                        // Votes are parsed as an integer. Zero shows an empty label with the
                        // neutral background. A positive count shows the number with a background
                        // that depends on whether this user voted.
                        holder.praiseNumber.setText(String.valueOf(answer.getVotes()));
                        if ("1".equals(answer.getVoted())) {
                            holder.praiseNumber.setBackgroundResource(R.drawable.praise_button02);
                        } else {
                            holder.praiseNumber.setBackgroundResource(R.drawable.praise_button01);
                        }
                    } else {
                        holder.praiseNumber.setBackgroundResource(R.drawable.praise_button00);
                        holder.praiseNumber.setText("");
                    }
                    // Praise and reply read the position back from the view's tag when clicked, so
                    // a recycled row acts on the answer it currently shows.
                    holder.praiseNumber.setTag(position);
                    holder.praiseNumber.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MZApplictation.user == null) {
                                Login.onLoginCompleteListener = new OnLoginCompleteListener() {

                                    @Override
                                    public void onComplete() {
                                        TRYFragment.flag = true;
                                    }
                                };
                                Intent intent = new Intent(context, Login.class);
                                startActivity(intent);
                            } else {
                                votedOrUnvoted((Integer) v.getTag());
                            }
                        }
                    });
                    holder.comment.setTag(position);//回答
                    holder.comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (Integer) v.getTag();
                            MobclickAgent.onEvent(context, "detail_reply_count");
                            answerActivity(id, answers.get(position).getId());
                        }
                    });
                    // The best-answer mark follows the accept flag, which acceptAnswer updates in
                    // place before redrawing.
                    if (answer.getAccept() == 1) {
                        holder.bestAnswerIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.bestAnswerIcon.setVisibility(View.GONE);
                    }
                }
                view = convertView;
            }
            return view;
        }
    }
    /**
     * Holds the views looked up once per inflated row. It is stored as the convertView tag so
     * getView can skip findViewById when the list reuses a row.
     */
    private static class ViewHolder{

        private TextView commentContent02;

        private LinearLayout comment02Layout;

        private TextView commentContent01;

        private ImageView userLevel01;

        private TextView userName01;

        private RoundCornerImageView userIcom01;

        private LinearLayout pics_view;

        private TextView detail02_age;

        private ImageView detail02_akin;

        private TextView floor_question_detail;

        private TextView delete;

        private ImageView reported;

        private ImageView user_lou_icon;

        private TextView praiseNumber;

        private TextView time;

        private ImageView comment;

        private ImageView bestAnswerIcon;

        private LinearLayout picLayout;

    }

}
