/*
 * Supplies the PagedListActivity hooks for reviews. Rows use their own holder layout with a
 * picture, a star bar and a name. A row opens ProductDetailActivity without asking for a result.
 */
package com.obrovel.mzwd;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obrovel.mzwd.entity.MyCommnets;
import com.obrovel.mzwd.util.MZApplictation;

import org.json.JSONObject;

/**
 * 我的点评: the products the user reviewed, as MyCommnets rows (product, picture, the user's score),
 * 20 per page. Pulling down reloads page 1; pulling up appends the next page. A row opens the
 * product.
 */
public class MyCommentsActivity extends PagedListActivity<MyCommnets> {

	@Override
	protected int layout() {
		return R.layout.my_comments;
	}

	@Override
	protected int backButton() {
		return R.id.back_mycomments;
	}

	@Override
	protected int listView() {
		return R.id.list_mycomments;
	}

	@Override
	protected String url(int page) {
		return "http://qa.site.example/mobile/mycomments?page=" + page + "&pagesize=20";
	}

	@Override
	protected MyCommnets row(JSONObject item) {
		return new MyCommnets(item);
	}

	@Override
	protected int emptyImage() {
		return R.drawable.no_comments;
	}

	@Override
	protected View rowView(MyCommnets comment, View convertView) {
		ViewHolder holder = null;
		// A convertView without a tag is the base class's empty-picture ImageView, so a new row is
		// inflated in its place.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.list_item_my_comments, null);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.image_view3);
			holder.score = (RatingBar) convertView.findViewById(R.id.score_comments);
			holder.name = (TextView) convertView.findViewById(R.id.content_comment);
			convertView.setTag(holder);
		}
		MZApplictation.imageLoader.displayImage(comment.getPic(), holder.pic,
				MZApplictation.picOption, MZApplictation.animateFirstListener);
		// 分数为 10 分制，星级为 5 星
		holder.score.setRating(comment.getScore() / 2);
		holder.name.setText(comment.getName());
		return convertView;
	}

	@Override
	protected void open(MyCommnets comment) {
		Intent intent = new Intent(context, ProductDetailActivity.class);
		intent.putExtra("id", comment.getId());
		// Started without a result, so coming back from the product does not reload this list.
		startActivity(intent);
	}

	private static class ViewHolder {
		private ImageView pic;
		private RatingBar score;
		private TextView name;
	}
}
