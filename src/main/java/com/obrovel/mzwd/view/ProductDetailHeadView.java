/*
 * Builds the header of a product page from a layout and fills it from a ProductDetail through
 * setContent. The image loads asynchronously; once it finishes, its bitmap and URI are kept for
 * the getters. Both click handlers call back into the host context. They use the tab host when the
 * context is a MyTabHostFive and otherwise cast it to ProductDetailActivity.
 */
package com.obrovel.mzwd.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hers.android.constant.utils.UnitUtil;

import com.obrovel.mzwd.MyTabHostFive;
import com.obrovel.mzwd.ProductDetailActivity;
import com.obrovel.mzwd.R;
import com.obrovel.mzwd.entity.ProductDetail;
import com.obrovel.mzwd.listener.AnimateFirstDisplayListener;
import com.obrovel.mzwd.util.LogUtil;
import com.obrovel.mzwd.util.MZApplictation;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Header of the product detail page. The host context must be a ProductDetailActivity or a
 * MyTabHostFive, whose methods both click handlers call.
 */
public class ProductDetailHeadView extends LinearLayout {
	private TextView productName;
	private ImageView productPic;
	private TextView productPrice;
	private TextView productSize;
	private TextView productEfficacy;
	private TextView productScore;
	private ImageButton commentButton;
	private TextView commentNumber;
	private Context mContext;
	private RatingBar ratingbar;
	private Bitmap bitmap;
	private String uri;
	private RelativeLayout productDetailLayout;
	private String TAG = "==ProductDetailHeadView==";

	public ProductDetailHeadView(Context context) {
		super(context);
		initView(context);
	}

	public ProductDetailHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	/**
	 * The context is kept because both click handlers later cast it to call the host's methods.
	 */
	private void initView(Context context) {
		this.mContext = context;
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.head_view_product_detail, null);
		addView(view);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		productName = (TextView) view
				.findViewById(R.id.product_name_product_detail_activity);
		productPic = (ImageView) view
				.findViewById(R.id.product_pic_product_detail_activity);
		productPrice = (TextView) view.findViewById(R.id.price_product_detail);
		productSize = (TextView) view.findViewById(R.id.size_product_detail);
		productDetailLayout = (RelativeLayout) view
				.findViewById(R.id.product_detail_layout);
		productEfficacy = (TextView) view
				.findViewById(R.id.efficacy_product_detail);

		productScore = (TextView) view.findViewById(R.id.score_product_detail);
		commentNumber = (TextView) view
				.findViewById(R.id.comment_number_product_detail);
		ratingbar = (RatingBar) view
				.findViewById(R.id.ratingbar_head_product_detail);

		commentButton = (ImageButton) view
				.findViewById(R.id.comment_button_product_detail);

		// The comment button spans the screen width minus 20dp, with its height kept at a 290:40
		// ratio. For a width of 700px, 40 * 700 / 290 = 96 after integer division. Multiplying
		// before dividing keeps the result from truncating early.
		int buttonWidth = UnitUtil.getScreenWidth(mContext)
				- UnitUtil.dpToPx(mContext, 20);
		int buttonHeight = 40 * buttonWidth / 290;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				buttonWidth, buttonHeight);
		layoutParams.topMargin = 20;
		commentButton
				.setLayoutParams(layoutParams);

	}

	/**
	 * A null detail leaves the header unchanged; each call sets the texts again and replaces both
	 * click listeners.
	 */
	public void setContent(final ProductDetail productDetail) {
		if (productDetail != null) {
			productName.setText(productDetail.getName());
			MZApplictation.imageLoader.displayImage(productDetail.getPic(),
					productPic, MZApplictation.picOption,
					new AnimateFirstDisplayListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view,
									loadedImage);
							// Filled only when the image load completes, so until then the getters
							// return null, or the values from an earlier product.
							bitmap = loadedImage;
							uri = imageUri;
							LogUtil.log(TAG, imageUri);

							if (loadedImage != null) {
								FadeInBitmapDisplayer.animate(view,
										500);
							}

						}
					});
			productPrice.setText("参考价：" + productDetail.getPrice());

			productSize.setText("规格：" + productDetail.getSize());
			productEfficacy.setText("功效：" + productDetail.getEfficacy());
			productScore.setText(productDetail.getScore());
			commentNumber.setText("点评人数：" + productDetail.getCommentNumber());
			// The score is halved for the rating bar: "8.6" gives 4.3, and an empty score gives 0.
			// Any other non-numeric score makes parseFloat throw.
			ratingbar.setRating((Float.parseFloat(TextUtils.isEmpty(productDetail
					.getScore()) ? "0" : productDetail.getScore())) / 2);
			commentButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any context that is not a MyTabHostFive is cast to ProductDetailActivity, so
					// hosting this view elsewhere fails on click.
					if (mContext instanceof MyTabHostFive) ((MyTabHostFive) mContext).goDianPingActivity(); else
					((ProductDetailActivity) mContext).goDianPingActivity();
				}
			});
			productDetailLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mContext instanceof MyTabHostFive) ((MyTabHostFive) mContext).showProcutDetailText(productDetail.getIntroduction()); else
					((ProductDetailActivity) mContext)
							.showProcutDetailText(productDetail
									.getIntroduction());
				}
			});
		}
	}

	/**
	 * Returns the bitmap delivered by the last completed image load.
	 */
	public Bitmap getProductBitmap() {
		return bitmap;
	}

	public String getUri() {
		return this.uri;
	}
}
