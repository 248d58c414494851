/*
 * Shows the user's received customer reviews in a pull-to-refresh list loaded page by page from
 * the server. requestCommentList computes the next page from the pager field, holding the last
 * page loaded, and the success callback either creates the adapter, replaces its rows or appends
 * to them. Pulling down clears pager to reload from page 0; pulling up asks for the page after the
 * stored one. Pull-up only becomes available after the first page has arrived.
 */
package com.kw.ddys.ys.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.adapter.ReviewListAdapter;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.model.CustomerReview;
import com.kw.ddys.ys.model.Pager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 我的评论界面activity
 */
public class YsCommentActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{

	@ViewInject(R.id.listView)
	PullToRefreshListView listView;

	@ViewInject(R.id.no_data)
	TextView noData;//没有数据
	/**
	 * Last page returned by the server; null means the next request is for page 0.
	 */
	private Pager pager;//分页信息
	private ReviewListAdapter reviewListAdapter;

	/**
	 * Number of reviews requested per page.
	 */
	private static final int PAGESIZE = 8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ys_comment);
		ViewUtils.inject(this);
		initTitle("我的评价");
		initBackClick(R.id.NO_RES, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Only pull-down is allowed until data exists; the success callback switches to BOTH once
		// the adapter is created.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Attached before the first load, so a pull-down retries a load that failed.
		listView.setOnRefreshListener(this);
		listView.setEmptyView(noData);
		requestCommentList(pager);
	}

	/**
	 * 请求评价列表
	 *
	 * @param pager 分页信息
	 */
	private void requestCommentList(Pager pager) {
		RequestParams params = new RequestParams();

		String yuesaoId = sharedFileUtils.getString("yuesaoId");
		// With no stored user id, only a toast is shown and no request is sent.
		if (TextUtils.isEmpty(yuesaoId)) {
			showToast("缺少用户信息，提交失败");
		} else {
			params.addBodyParameter("yuesaoId", yuesaoId);
			// Page numbers start at 0: a null pager asks for page 0, and a stored pager with
			// curPage 2 asks for page 3.
			if (pager == null) {
				params.addBodyParameter("curPage", 0 + "");
				params.addBodyParameter("pageSize", PAGESIZE + "");
			} else {
				params.addBodyParameter("curPage", (pager.curPage + 1) + "");
				params.addBodyParameter("pageSize", PAGESIZE + "");
			}

			send("/yuesaoMatron/matron/v1/qryReceiveComment", params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// The refresh indicator is stopped on both success and failure so the list
					// does not stay in its loading state.
					listView.onRefreshComplete();
					if (responseInfo.statusCode == 200) {
						BaseResult<Pager<CustomerReview>> res = gson.fromJson(responseInfo.result,
								new TypeToken<BaseResult<Pager<CustomerReview>>>() {
								}.getType());

						if ("1".equals(res.isSuccess)) {
							// A null result list leaves the adapter and pager unchanged.
							if (res.data.result != null) {
								if (reviewListAdapter == null) {
									reviewListAdapter = new ReviewListAdapter(getBaseContext(), res.data.result);
									listView.setAdapter(reviewListAdapter);
									listView.setMode(PullToRefreshBase.Mode.BOTH);
								} else {
									// A page-0 response replaces the rows, as after a pull-down;
									// any later page is appended.
									if (res.data.curPage == 0) {
										reviewListAdapter.update(res.data.result);
									} else {
										reviewListAdapter.append(res.data.result);
									}
								}
								// pager advances only after a page is actually received, so a
								// failed pull-up retries the same page.
								YsCommentActivity.this.pager = res.data;
							}

						} else {
							YsCommentActivity.this.showToast("" + res.message);
						}
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					listView.onRefreshComplete();
					fail(error, msg);
				}
			});
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Clearing pager makes the request ask for page 0, which the callback then uses to replace
		// the list.
		pager = null;
		requestCommentList(pager);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		requestCommentList(pager);
	}

}
