/*
 * Wires ProductDetailActivity's views and click handling to its layout through ButterKnife. bind
 * looks up each id in source through the finder, stores the view in the matching activity field
 * cast to that field's declared type, and for clickable ids attaches a listener that forwards the
 * tap to the activity's single onClick(View). unbind clears the same fields again. bind needs the
 * layout to already exist in source, since every lookup here is required and none is optional.
 */
package com.dranedor.cg.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dranedor.cg.app.R;

/**
 * T is bounded by ProductDetailActivity so the binder can write that activity's package-private
 * fields directly; subclasses of the activity are accepted too.
 */
public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T>
{
	/**
	 * Runs the lookups in a fixed order, fields first and click-only views last. The first id
	 * missing from source stops the binding, because findRequiredView raises an error that
	 * includes the description text passed with it, so views later in the list stay unassigned.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		// One local is reused for every lookup; each block reassigns it before use, so a listener
		// is always attached to the view just found.
		View view;
		// The description names both the field and the method, so a missing view's error message
		// tells which binding failed.
		view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
		// castView casts to the type of iv_back's field; a layout that declares a different widget
		// class for this id fails here rather than later in the activity.
		target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
		// ButterKnife's debouncing listener filters rapid repeat taps before calling doClick. Each
		// clickable view gets its own instance, but all of them route to the same target.onClick,
		// where the activity tells the taps apart by view id.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			@Override public void doClick(
				android.view.View p0)
			{
				target.onClick(p0);
			}
		});
		// allitem, top_bg and title_line are stored without castView because their fields are
		// declared as plain View.
		view = finder.findRequiredView(source, R.id.allitem, "field 'allitem'");
		target.allitem = view;
		view = finder.findRequiredView(source, R.id.detail_name, "field 'detail_name'");
		target.detail_name = finder.castView(view, R.id.detail_name, "field 'detail_name'");
		view = finder.findRequiredView(source, R.id.detail_shared, "field 'detail_shared'");
		target.detail_shared = finder.castView(view, R.id.detail_shared, "field 'detail_shared'");
		view = finder.findRequiredView(source, R.id.detail_price, "field 'detail_price'");
		target.detail_price = finder.castView(view, R.id.detail_price, "field 'detail_price'");
		// The field name need not match the id: here detail_old_price fills oldPrice, and similar
		// pairs follow for mPager, mPagerBottom, shengji, rule, oldPrice4, collection,
		// collectionLin and detailJiDiKou.
		view = finder.findRequiredView(source, R.id.detail_old_price, "field 'oldPrice'");
		target.oldPrice = finder.castView(view, R.id.detail_old_price, "field 'oldPrice'");
		view = finder.findRequiredView(source, R.id.detail_jinkou_shui, "field 'detail_jinkou_shui'");
		target.detail_jinkou_shui = finder.castView(view, R.id.detail_jinkou_shui, "field 'detail_jinkou_shui'");
		view = finder.findRequiredView(source, R.id.detail_yunfei, "field 'detail_yunfei'");
		target.detail_yunfei = finder.castView(view, R.id.detail_yunfei, "field 'detail_yunfei'");
		view = finder.findRequiredView(source, R.id.detail_kucun, "field 'detail_kucun'");
		target.detail_kucun = finder.castView(view, R.id.detail_kucun, "field 'detail_kucun'");
		view = finder.findRequiredView(source, R.id.detail_chandi, "field 'detail_chandi'");
		target.detail_chandi = finder.castView(view, R.id.detail_chandi, "field 'detail_chandi'");
		view = finder.findRequiredView(source, R.id.detail_xiaoliang, "field 'detail_xiaoliang'");
		target.detail_xiaoliang = finder.castView(view, R.id.detail_xiaoliang, "field 'detail_xiaoliang'");
		// tv_live is both displayed and clickable: the activity later writes its live-status text,
		// and taps on it reach the live-room branch of onClick.
		view = finder.findRequiredView(source, R.id.tv_live, "field 'tv_live' and method 'onClick'");
		target.tv_live = finder.castView(view, R.id.tv_live, "field 'tv_live'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			@Override public void doClick(
				android.view.View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.detail_shopname, "field 'detail_shopname'");
		target.detail_shopname = finder.castView(view, R.id.detail_shopname, "field 'detail_shopname'");
		view = finder.findRequiredView(source, R.id.detail_vip_year, "field 'detail_vip_year'");
		target.detail_vip_year = finder.castView(view, R.id.detail_vip_year, "field 'detail_vip_year'");
		view = finder.findRequiredView(source, R.id.detail_message, "field 'detail_message'");
		target.detail_message = finder.castView(view, R.id.detail_message, "field 'detail_message'");
		// vp holds the image banner pager and yule_content the row that receives the page dots;
		// the activity fills both only after its product data arrives.
		view = finder.findRequiredView(source, R.id.vp, "field 'mPager'");
		target.mPager = finder.castView(view, R.id.vp, "field 'mPager'");
		view = finder.findRequiredView(source, R.id.yule_content, "field 'mPagerBottom'");
		target.mPagerBottom = finder.castView(view, R.id.yule_content, "field 'mPagerBottom'");
		view = finder.findRequiredView(source, R.id.iv_product_detail, "field 'iv_product_detail'");
		target.iv_product_detail = finder.castView(view, R.id.iv_product_detail, "field 'iv_product_detail'");
		view = finder.findRequiredView(source, R.id.single_whole, "field 'single_whole'");
		target.single_whole = finder.castView(view, R.id.single_whole, "field 'single_whole'");
		view = finder.findRequiredView(source, R.id.had_shoucang, "field 'had_shoucang' and method 'onClick'");
		target.had_shoucang = finder.castView(view, R.id.had_shoucang, "field 'had_shoucang'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			@Override public void doClick(
				android.view.View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.detail_shoucang, "field 'detail_shoucang'");
		target.detail_shoucang = finder.castView(view, R.id.detail_shoucang, "field 'detail_shoucang'");
		view = finder.findRequiredView(source, R.id.img_zhibo, "field 'img_zhibo'");
		target.img_zhibo = finder.castView(view, R.id.img_zhibo, "field 'img_zhibo'");
		view = finder.findRequiredView(source, R.id.imageView24, "field 'imageView24'");
		target.imageView24 = finder.castView(view, R.id.imageView24, "field 'imageView24'");
		view = finder.findRequiredView(source, R.id.me_sv, "field 'me_sv'");
		target.me_sv = finder.castView(view, R.id.me_sv, "field 'me_sv'");
		view = finder.findRequiredView(source, R.id.top_bg, "field 'top_bg'");
		target.top_bg = view;
		view = finder.findRequiredView(source, R.id.title_line, "field 'title_line'");
		target.title_line = view;
		view = finder.findRequiredView(source, R.id.title_msg, "field 'title_msg'");
		target.title_msg = finder.castView(view, R.id.title_msg, "field 'title_msg'");
		view = finder.findRequiredView(source, R.id.show_f, "field 'show_f'");
		target.show_f = finder.castView(view, R.id.show_f, "field 'show_f'");
		view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.reply, "field 'reply'");
		target.reply = finder.castView(view, R.id.reply, "field 'reply'");
		view = finder.findRequiredView(source, R.id.showtype_a, "field 'showtype_a'");
		target.showtype_a = finder.castView(view, R.id.showtype_a, "field 'showtype_a'");
		view = finder.findRequiredView(source, R.id.showtype_b, "field 'showtype_b'");
		target.showtype_b = finder.castView(view, R.id.showtype_b, "field 'showtype_b'");
		// buy_now_b belongs to the alternative bottom bar showtype_b. Its taps, and those of
		// buy_now and buy_now_body bound further down, all arrive at the same onClick.
		view = finder.findRequiredView(source, R.id.buy_now_b, "field 'buy_now_b' and method 'onClick'");
		target.buy_now_b = finder.castView(view, R.id.buy_now_b, "field 'buy_now_b'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			@Override public void doClick(
				android.view.View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.shop_image, "field 'shop_image'");
		target.shop_image = finder.castView(view, R.id.shop_image, "field 'shop_image'");
		view = finder.findRequiredView(source, R.id.ll_living, "field 'll_living'");
		target.ll_living = finder.castView(view, R.id.ll_living, "field 'll_living'");
		view = finder.findRequiredView(source, R.id.join_cart, "field 'join_cart' and method 'onClick'");
		target.join_cart = finder.castView(view, R.id.join_cart, "field 'join_cart'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			@Override public void doClick(
				android.view.View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_join_cart, "field 'll_join_cart'");
		target.ll_join_cart = finder.castView(view, R.id.ll_join_cart, "field 'll_join_cart'");
		// Field and click binding share one lookup here, so the same RelativeLayout is both stored
		// and given a listener.
		view = finder.findRequiredView(source, R.id.detail_shengji_rela, "field 'shengji' and method 'onClick'");
		target.shengji = finder.castView(view, R.id.detail_shengji_rela, "field 'shengji'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			@Override public void doClick(
				android.view.View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.detail_shengji_rule, "field 'rule' and method 'onClick'");
		target.rule = finder.castView(view, R.id.detail_shengji_rule, "field 'rule'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			@Override public void doClick(
				android.view.View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.detail_lingprice, "field 'oldPrice4'");
		target.oldPrice4 = finder.castView(view, R.id.detail_lingprice, "field 'oldPrice4'");
		view = finder.findRequiredView(source, R.id.detail_collection_img, "field 'collection'");
		target.collection = finder.castView(view, R.id.detail_collection_img, "field 'collection'");
		view = finder.findRequiredView(source, R.id.detail_collection, "field 'collectionLin' and method 'onClick'");
		target.collectionLin = finder.castView(view, R.id.detail_collection, "field 'collectionLin'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			@Override public void doClick(
				android.view.View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.detail_jidikou, "field 'detailJiDiKou'");
		target.detailJiDiKou = finder.castView(view, R.id.detail_jidikou, "field 'detailJiDiKou'");
		view = finder.findRequiredView(source, R.id.detail_guige_rela, "field 'detail_guige_rela' and method 'onClick'");
		target.detail_guige_rela = finder.castView(view, R.id.detail_guige_rela, "field 'detail_guige_rela'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			@Override public void doClick(
				android.view.View p0)
			{
				target.onClick(p0);
			}
		});
		// From here on the ids only get click listeners and have no field. The activity can react
		// to them but holds no reference to them, so unbind has nothing to clear for them.
		view = finder.findRequiredView(source, R.id.buy_now, "method 'onClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			@Override public void doClick(
				android.view.View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.buy_now_body, "method 'onClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			@Override public void doClick(
				android.view.View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.all_reply, "method 'onClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			@Override public void doClick(
				android.view.View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_seller, "method 'onClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			@Override public void doClick(
				android.view.View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_kefu, "method 'onClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			@Override public void doClick(
				android.view.View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.detail_clientserver, "method 'onClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			@Override public void doClick(
				android.view.View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.had_shop, "method 'onClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			@Override public void doClick(
				android.view.View p0)
			{
				target.onClick(p0);
			}
		});
		// to_top is the last lookup, so a layout missing it fails only after all other fields and
		// listeners have been set.
		view = finder.findRequiredView(source, R.id.to_top, "method 'onClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			@Override public void doClick(
				android.view.View p0)
			{
				target.onClick(p0);
			}
		});
	}

	/**
	 * Sets each of the 44 fields assigned in bind back to null, in the same order. Listeners
	 * attached in bind stay on the views, so taps reaching them still call the target's onClick.
	 */
	@Override public void unbind(T target)
	{
		target.iv_back = null;
		target.allitem = null;
		target.detail_name = null;
		target.detail_shared = null;
		target.detail_price = null;
		target.oldPrice = null;
		target.detail_jinkou_shui = null;
		target.detail_yunfei = null;
		target.detail_kucun = null;
		target.detail_chandi = null;
		target.detail_xiaoliang = null;
		target.tv_live = null;
		target.detail_shopname = null;
		target.detail_vip_year = null;
		target.detail_message = null;
		target.mPager = null;
		target.mPagerBottom = null;
		target.iv_product_detail = null;
		target.single_whole = null;
		target.had_shoucang = null;
		target.detail_shoucang = null;
		target.img_zhibo = null;
		target.imageView24 = null;
		target.me_sv = null;
		target.top_bg = null;
		target.title_line = null;
		target.title_msg = null;
		target.show_f = null;
		target.recyclerView = null;
		target.reply = null;
		target.showtype_a = null;
		target.showtype_b = null;
		target.buy_now_b = null;
		target.shop_image = null;
		target.ll_living = null;
		target.join_cart = null;
		target.ll_join_cart = null;
		target.shengji = null;
		target.rule = null;
		target.oldPrice4 = null;
		target.collection = null;
		target.collectionLin = null;
		target.detailJiDiKou = null;
		target.detail_guige_rela = null;
	}
}
