/*
 * Server replacement (stubs/): the delivery-address area behind PopActivity's form (/mobile/address: id, type,
 * exchange, receiver, mobile, district, address, postcode), for the signed-in user:
 *   type 1, exchange 1  exchanges the store good id: its coins leave the user's balance (Accounts.addCoins, kind
 *                       "exchange"), its stock drops by one, and a mall order with this address is made
 *   type 1, exchange 0  changes the address of the mall order id while it is not shipped (status 0)
 *   type 2              gives the address of the egg prize id (an egg_awards row the egg area made for the user)
 *   type 3              gives the address of the trial application id while it waits for review (see Trials)
 * State:
 *   goods         a store good (seeded): the keys entity/Goods reads (id, type, coins, title, small, big, number)
 *   mall_orders   one exchange: the keys entity/ExchangeRecord reads (id, pic, title, coins, status 0 未发货 / 1 已发货 /
 *                 2 已签收, delivery, deliveryid) and uid, gid, time and the address keys
 *   egg_awards    a won egg prize: id, uid and the address keys
 *   trial_orders  see Trials
 * The address keys are receiver, mobile, district, address, postcode. Success is {"status":0}, failure
 * {"status":1,"error":…}.
 */
package mzserver;

import org.json.JSONObject;

import mzserver.MzServer.Request;

public class Addresses {

	static final String[] ADDRESS_KEYS = { "receiver", "mobile", "district", "address", "postcode" };

	public static void register() {
		MzServer.on("/mobile/address", Addresses::address);
	}

	private static Object address(Request request) throws Exception {
		JSONObject user = request.user();
		if (user == null) {
			return MzServer.error("请先登录");
		}
		String uid = user.optString("uid");
		for (String key : ADDRESS_KEYS) {
			if (!key.equals("postcode") && request.param(key).trim().isEmpty()) {
				return MzServer.error("请填写完整的收货信息");
			}
		}
		String id = request.param("id");
		int type = request.intParam("type", 0);
		if (type == 1 && !"0".equals(request.param("exchange"))) {
			JSONObject goods = Db.find("goods", "id", id);
			if (goods == null) {
				return MzServer.error("该商品不存在");
			}
			if (goods.optInt("number") <= 0) {
				return MzServer.error("该商品已兑完");
			}
			int coins = goods.optInt("coins");
			if (user.optInt("coins") < coins) {
				return MzServer.error("您的金币余额不足");
			}
			Accounts.addCoins(user, "exchange", -coins);
			goods.put("number", goods.optInt("number") - 1);
			JSONObject order = Db.insert("mall_orders", setAddress(new JSONObject()
					.put("uid", uid)
					.put("gid", id)
					.put("pic", goods.optString("small"))
					.put("title", goods.optString("title"))
					.put("coins", coins)
					.put("status", 0)
					.put("delivery", "")
					.put("deliveryid", "")
					.put("time", MzServer.now()), request));
			return new JSONObject().put("status", 0).put("id", order.getString("id"));
		}
		if (type == 1) {
			JSONObject order = own("mall_orders", id, uid);
			if (order == null) {
				return MzServer.error("该订单不存在");
			}
			if (order.optInt("status") != 0) {
				return MzServer.error("订单已发货，不能修改地址");
			}
			setAddress(order, request);
		} else if (type == 2) {
			JSONObject award = own("egg_awards", id, uid);
			if (award == null) {
				return MzServer.error("该奖品不存在");
			}
			setAddress(award, request);
		} else if (type == 3) {
			JSONObject order = own("trial_orders", id, uid);
			if (order == null) {
				return MzServer.error("该申请不存在");
			}
			if (!"0".equals(order.optString("apply"))) {
				return MzServer.error("申请已审核，不能修改地址");
			}
			setAddress(order, request);
		} else {
			return MzServer.error("参数错误");
		}
		return new JSONObject().put("status", 0);
	}

	/** The row id of the table if it is the user's, else null. */
	private static JSONObject own(String table, String id, String uid) {
		JSONObject row = Db.find(table, "id", id);
		return row != null && uid.equals(row.optString("uid")) ? row : null;
	}

	private static JSONObject setAddress(JSONObject row, Request request) throws Exception {
		for (String key : ADDRESS_KEYS) {
			row.put(key, request.param(key).trim());
		}
		return row;
	}
}
