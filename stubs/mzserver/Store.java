/*
 * Server replacement (stubs/): the coin store (StoreFragment, ExchangeRecordActivity).
 *   /mobile/products     page, pagesize: the store's goods (seeded, the keys entity/Goods reads); page 1 adds the
 *                        signed-in user's balance "coins", the page of recent exchanges "url" (seeded link "exchanges")
 *                        and "orders", the newest exchanges of all users [{username, title}] for the ticker.
 *   /mobile/exchange     id= a store egg (goods type other than 0): checks the stock and the user's balance, moves
 *                        the coins (Accounts.addCoins, kind "exchange"), lowers the stock and lays the egg (Eggs.lay,
 *                        its reward the good's "reward"): {"status":0,"type":1,"id" (the egg),"number","image",
 *                        "zimage","tip"}; failure {"status":1,"error"}. Goods sent by post are exchanged with their
 *                        address through /mobile/address (Addresses).
 *   /mobile/mall_orders  page, pagesize: the signed-in user's exchanges of goods (mall_orders, see Addresses),
 *                        newest first: {"status":0,"list"}.
 *   /uploadfile/system/goods/…  the goods' pictures (seeded URLs): one-colour PNG placeholders.
 * State: goods (seeded: id, type 0 goods / 1 egg, coins, title, small, big, number (stock), reward (an egg's coins)),
 * mall_orders (Addresses), eggs (Eggs: a store egg has gid and goods, the good's title).
 */
package mzserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import mzserver.MzServer.Request;

public class Store {

	public static void register() {
		MzServer.on("/mobile/products", Store::products);
		MzServer.on("/mobile/exchange", Store::exchange);
		MzServer.on("/uploadfile/system/goods/", request -> Eggs.picture("png"));
		MzServer.on("/mobile/mall_orders", request -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			if (request.uid() != null) {
				rows.addAll(Db.where("mall_orders", "uid", request.uid()));
				Collections.reverse(rows);
			}
			return MzServer.ok("list", MzServer.list(request.page(rows)));
		});
	}

	private static Object products(Request request) throws Exception {
		JSONObject response = MzServer.ok("list", MzServer.list(request.page(Db.table("goods"))));
		if (request.intParam("page", 1) <= 1) {
			JSONObject user = request.user();
			JSONObject link = Db.find("links", "name", "exchanges");
			// The newest exchanges first: goods sent by post and store eggs, by time.
			List<JSONObject> done = new ArrayList<JSONObject>();
			for (JSONObject order : Db.table("mall_orders")) {
				done.add(new JSONObject().put("uid", order.optString("uid")).put("title", order.optString("title"))
						.put("time", order.optString("time")));
			}
			for (JSONObject egg : Db.table("eggs")) {
				if (egg.has("gid")) {
					done.add(new JSONObject().put("uid", egg.optString("uid")).put("title", egg.optString("goods"))
							.put("time", egg.optString("time")));
				}
			}
			Collections.reverse(done);
			done.sort((a, b) -> b.optString("time").compareTo(a.optString("time")));
			JSONArray orders = new JSONArray();
			for (JSONObject order : Db.page(done, 0, 10)) {
				JSONObject buyer = Db.find("users", "uid", order.optString("uid"));
				orders.put(new JSONObject().put("username", buyer == null ? "" : buyer.optString("username"))
						.put("title", order.optString("title")));
			}
			response.put("coins", user == null ? 0 : user.optInt("coins"))
					.put("url", link == null ? "" : link.optString("url")).put("orders", orders);
		}
		return response;
	}

	private static Object exchange(Request request) throws Exception {
		JSONObject user = request.user();
		if (user == null) {
			return MzServer.error("请先登录");
		}
		JSONObject goods = Db.find("goods", "id", request.param("id"));
		if (goods == null) {
			return MzServer.error("该商品不存在");
		}
		if (goods.optInt("type") == 0) {
			return MzServer.error("请填写收货地址");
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
		int reward = goods.optInt("reward");
		JSONObject egg = Eggs.lay(user, reward, "0", "", "", "恭喜你砸中" + reward + "金币")
				.put("gid", goods.optString("id")).put("goods", goods.optString("title"));
		return MzServer.ok("type", 1, "id", egg.getString("id"), "number", String.valueOf(reward),
				"image", egg.optString("image"), "zimage", egg.optString("zimage"), "tip", egg.optString("tip"));
	}
}
