/*
 * Server replacement (stubs/): the egg area (彩蛋, view/EggView). An egg is laid for a user by the job that earns it
 * (Eggs.lay: a store exchange, an invite egg hit, …) and broken by a tap on EggView, which asks:
 *   /mobile/hitegg            id= the user's egg (StoreFragment), or without id the user's newest unbroken egg (the
 *                             question page, the home page, FriendFragment's own egg). Its coins join the user's
 *                             (Accounts.addCoins, kind "egg", counted as "other"); its good, if any, becomes an
 *                             egg_awards row, whose id the response gives so that EggView asks for the address
 *                             (PopActivity type 2, /mobile/address). {"status":0,"reward","id" (0: no good),"egg":""};
 *                             no such egg: {"status":1,"error","reward":0,"id":0}.
 *   /mobile/inviteegg         FriendFragment's 暗号: target= the inviting friend's uid (the code the invitations
 *                             carry), token= the device. Once per user and per device, not one's own code: lays the
 *                             invite egg, {"status":0,"reward","image","zimage","tip","pic","pid":"0","title","target"};
 *                             else {"status":1,"error","reward":0,"pid":"0"} (no egg shown).
 *   /mobile/hit_activity_egg  target= : breaks the user's invite egg for that friend: its coins go to the friend
 *                             (kind "friend"), and the user gets an egg of their own, laid now and handed back as the
 *                             "egg" JSON text {reward,image,zimage,tip,pic,pid,title} (FriendFragment shows it; its
 *                             hit is /mobile/hitegg). {"status":0,"reward","id":0,"egg"}.
 *   /uploadfile/system/egg/…  the egg pictures: one-colour placeholders (a GIF for *.gif, else a PNG), and the
 *                             level-up GIFs level1.gif … level3.gif.
 * Eggs.posted is what a post earns (/mobile/answer, /mobile/ask, /mobile/comment put it into their responses): the
 * user's n-th post lays an egg when n is a multiple of EGG_EVERY: every GOODS_EVERY-th of them a good, the seeded
 * egg_prizes in turn, else EGG_COINS coins. Levels 0-3 come from the questions asked and answers given together
 * (LEVEL_ANSWERS); a post after which they reach a level above the user's stores it and answers it with its GIF (4
 * and 5 are given, not earned).
 * State:
 *   eggs        one egg: id, uid, reward (coins), pid (the good inside, "0" none), title, pic (the good's), image (the
 *               egg GIF), zimage (the card behind it), tip, broken "0"/"1", and for a store egg gid, goods (its title), time
 *   invite_eggs one invite egg: id, uid (the invited user), target (the friend's uid), token, reward, broken "0"/"1"
 *               (apart from Settings' invites, the QQ/WeChat invitations sent)
 *   egg_prizes  the goods a post's egg may hold (seeded): id, title, pic
 *   users       posts (the user's posts so far), level
 *   egg_awards  a good won from an egg: id, uid, title, pic, time, status 0 未发货, delivery, deliveryid (and the
 *               address keys once given, see Addresses)
 */
package mzserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;

import mzserver.MzServer.Request;

public class Eggs {

	static final String FOLDER = "http://qa.example/uploadfile/system/egg/";
	/** The egg, the card of a coin egg and the card of a good egg. */
	static final String IMAGE = FOLDER + "p5.gif", COINS_CARD = FOLDER + "p5z.png", GOODS_CARD = FOLDER + "re1.png";
	/** The coins an invite egg gives the friend, and the egg the user who broke it gets in return. */
	static final int INVITE_REWARD = 20, THANKS_REWARD = 10;
	/** A post's egg: every EGG_EVERY-th post, of EGG_COINS coins, or a good every GOODS_EVERY-th egg (see posted). */
	static final int EGG_EVERY = 3, GOODS_EVERY = 2, EGG_COINS = 10;
	/** The questions and answers posted from which a user is of level 1, 2 and 3. */
	static final int[] LEVEL_ANSWERS = { 5, 15, 40 };

	public static void register() {
		MzServer.on("/mobile/hitegg", Eggs::hit);
		MzServer.on("/mobile/inviteegg", Eggs::invite);
		MzServer.on("/mobile/hit_activity_egg", Eggs::hitInvite);
		MzServer.on("/uploadfile/system/egg/", request -> picture(request.path.endsWith(".gif") ? "gif" : "png"));
	}

	/** Lays an egg for the user: reward coins and/or the good pid ("0" none) titled title, with picture pic. */
	public static JSONObject lay(JSONObject user, int reward, String pid, String title, String pic, String tip)
			throws Exception {
		return Db.insert("eggs", new JSONObject().put("uid", user.optString("uid")).put("reward", reward)
				.put("pid", pid).put("title", title).put("pic", pic).put("tip", tip).put("image", IMAGE)
				.put("zimage", "0".equals(pid) ? COINS_CARD : GOODS_CARD).put("broken", "0").put("time", MzServer.now()));
	}

	/** The egg as the app reads it from a response or an "egg" text: reward, image, zimage, tip, pic, pid, title. */
	public static JSONObject shown(JSONObject egg) throws Exception {
		return shown(egg, new JSONObject());
	}

	/** The egg's shown keys put into the JSON object. */
	private static JSONObject shown(JSONObject egg, JSONObject json) throws Exception {
		for (String key : new String[] { "reward", "image", "zimage", "tip", "pic", "pid", "title" }) {
			json.put(key, egg.get(key));
		}
		return json;
	}

	/**
	 * What the user's new post earns, put into the endpoint's response: the egg of the rule above (its shown keys,
	 * else reward and pid 0), and a level-up ("level" and "gif", else level 0).
	 */
	public static JSONObject posted(JSONObject user, JSONObject response) throws Exception {
		int posts = user.optInt("posts") + 1;
		user.put("posts", posts);
		response.put("reward", 0).put("pid", 0).put("level", 0);
		JSONObject egg = null;
		if (posts % (EGG_EVERY * GOODS_EVERY) == 0) {
			List<JSONObject> prizes = Db.table("egg_prizes");
			JSONObject prize = prizes.get((posts / (EGG_EVERY * GOODS_EVERY) - 1) % prizes.size());
			egg = lay(user, 0, prize.optString("id"), prize.optString("title"), prize.optString("pic"),
					"恭喜你砸中" + prize.optString("title"));
		} else if (posts % EGG_EVERY == 0) {
			egg = lay(user, EGG_COINS, "0", "", "", "恭喜你砸中" + EGG_COINS + "金币");
		}
		if (egg != null) {
			shown(egg, response);
		}
		String uid = user.optString("uid");
		int level = 0, given = Db.where("answers", "uid", uid).size() + Db.where("questions", "uid", uid).size();
		for (int needed : LEVEL_ANSWERS) {
			if (given >= needed) {
				level++;
			}
		}
		if (level > user.optInt("level")) {
			user.put("level", String.valueOf(level));
			response.put("level", level).put("gif", FOLDER + "level" + level + ".gif");
		}
		return response;
	}

	private static Object hit(Request request) throws Exception {
		JSONObject user = request.user();
		JSONObject egg = null;
		if (user != null) {
			List<JSONObject> eggs = Db.where("eggs", "uid", user.optString("uid"));
			for (JSONObject row : eggs) {
				if ("0".equals(row.optString("broken"))
						&& (request.param("id").isEmpty() || request.param("id").equals(row.optString("id")))) {
					egg = row;
				}
			}
		}
		if (egg == null) {
			return MzServer.error(user == null ? "请先登录" : "彩蛋不存在或已砸过").put("reward", 0).put("id", 0);
		}
		egg.put("broken", "1");
		if (egg.optInt("reward") > 0) {
			Accounts.addCoins(user, "egg", egg.optInt("reward"));
		}
		String awardId = "0";
		if (!"0".equals(egg.optString("pid"))) {
			awardId = Db.insert("egg_awards", new JSONObject().put("uid", user.optString("uid"))
					.put("pid", egg.optString("pid")).put("title", egg.optString("title")).put("pic", egg.optString("pic"))
					.put("time", MzServer.now()).put("status", 0).put("delivery", "").put("deliveryid", "")).getString("id");
		}
		return MzServer.ok("reward", egg.optInt("reward"), "id", Integer.parseInt(awardId), "egg", "");
	}

	private static Object invite(Request request) throws Exception {
		JSONObject user = request.user();
		String target = request.param("target").trim();
		String error = null;
		if (user == null) {
			error = "请先登录";
		} else if (Db.find("users", "uid", target) == null || target.equals(user.optString("uid"))) {
			error = "暗号不正确";
		} else if (!Db.where("invite_eggs", "uid", user.optString("uid")).isEmpty()
				|| !request.param("token").isEmpty() && Db.find("invite_eggs", "token", request.param("token")) != null) {
			error = "您已经帮好友砸过金蛋了";
		}
		if (error != null) {
			return MzServer.error(error).put("reward", 0).put("pid", "0");
		}
		Db.insert("invite_eggs", new JSONObject().put("uid", user.optString("uid")).put("target", target)
				.put("token", request.param("token")).put("reward", INVITE_REWARD).put("broken", "0"));
		String friend = Db.find("users", "uid", target).optString("username");
		return MzServer.ok("reward", INVITE_REWARD, "image", IMAGE, "zimage", COINS_CARD,
				"tip", "帮" + friend + "砸中" + INVITE_REWARD + "金币", "pic", "", "pid", "0", "title", "", "target", target);
	}

	private static Object hitInvite(Request request) throws Exception {
		JSONObject user = request.user();
		JSONObject invite = null;
		if (user != null) {
			for (JSONObject row : Db.where("invite_eggs", "uid", user.optString("uid"))) {
				if (row.optString("target").equals(request.param("target")) && "0".equals(row.optString("broken"))) {
					invite = row;
				}
			}
		}
		if (invite == null) {
			return MzServer.error(user == null ? "请先登录" : "彩蛋不存在或已砸过").put("reward", 0).put("id", 0);
		}
		invite.put("broken", "1");
		Accounts.addCoins(Db.find("users", "uid", invite.optString("target")), "friend", invite.optInt("reward"));
		JSONObject thanks = lay(user, THANKS_REWARD, "0", "", "", "好友送你" + THANKS_REWARD + "金币");
		return MzServer.ok("reward", invite.optInt("reward"), "id", 0, "egg", shown(thanks).toString());
	}

	static byte[] picture(String format) throws Exception {
		BufferedImage image = new BufferedImage(64, 68, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, new Color(0xf5, 0xc5, 0x42).getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, format, out);
		return out.toByteArray();
	}
}
