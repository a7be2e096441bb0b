/*
 * Stand-in for the warehouse back-end (which can't be had here): the session area.
 * Captcha and salt, login, the user's hubs and default hub, the Home menu permissions (noting the device's
 * Accept-Language as the user's "language"), the client version and its update file, and the user list
 * (UserService, BasicActionService.getMenuList/getVersion). Users, hubs, menus, the version and the files
 * it points at come from the seed's "users", "hubs", "menus", "version" and "files" keys.
 */
package com.zentarel.it.wespocket.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

import javax.imageio.ImageIO;

import com.zentarel.it.wespocket.stub.BackEnd.ApiError;
import com.zentarel.it.wespocket.stub.BackEnd.Request;

public class SessionApi {

    /** PdaMenuDto's seven lists, in Home's order. */
    static final String[] MENU_GROUPS = {"receiving", "shelfJob", "picking", "delivery", "bin", "other", "other2"};
    private static final String CAPTCHA_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final BackEnd backEnd;
    private final SecureRandom random = new SecureRandom();

    public SessionApi(BackEnd backEnd) {
        this.backEnd = backEnd;
        backEnd.route("GET", "auth/{username}/salt", this::salt);
        backEnd.route("POST", "auth/{username}/login", this::login);
        backEnd.route("GET", "user/action/hub", this::hubList);
        backEnd.route("PUT", "user/action/defaultHub/{hubId}", this::setDefaultHub);
        backEnd.route("GET", "user/action/userList", this::userList);
        backEnd.route("GET", "basic/info/action/getMenuList", this::menuList);
        backEnd.route("GET", "basic/info/action/getVersion", this::version);
    }

    /** A fresh captcha (PNG data URI), its key and the salt the password hash must use; an unknown name gets them too. */
    private Object salt(Request req) throws ApiError {
        String username = req.required("username");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) text.append(CAPTCHA_LETTERS.charAt(random.nextInt(CAPTCHA_LETTERS.length())));
        String key = UUID.randomUUID().toString();
        String salt = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        backEnd.captchas.put(key, new BackEnd.Captcha(username, text.toString(), salt));
        backEnd.lastCaptcha = text.toString();
        System.out.println("[BackEnd] captcha for " + username + ": " + text);

        JsonObject info = new JsonObject();
        info.addProperty("base64", "data:image/png;base64," + Base64.getEncoder().encodeToString(drawCaptcha(text.toString())));
        info.addProperty("key", key);
        info.addProperty("salt", salt);
        return info;
    }

    private byte[] drawCaptcha(String text) {
        BufferedImage image = new BufferedImage(100, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setStroke(new BasicStroke(1f));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(150 + random.nextInt(80), 150 + random.nextInt(80), 150 + random.nextInt(80)));
            g.drawLine(random.nextInt(100), random.nextInt(36), random.nextInt(100), random.nextInt(36));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            g.drawString(String.valueOf(text.charAt(i)), 8 + i * 22, 26 + random.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /**
     * Checks the captcha of the key (used once) and password = SHA-256 hex of (password + salt + timestamp),
     * as util.SecurityUtils.encryptPassword makes it; answers UserInfo with a new token.
     */
    private Object login(Request req) throws ApiError {
        String username = req.required("username");
        BackEnd.Captcha captcha = backEnd.captchas.remove(req.required("verKey"));
        if (captcha == null || !captcha.username.equals(username)) {
            throw new ApiError("The captcha has expired, please refresh it");
        }
        if (!captcha.text.equalsIgnoreCase(req.required("verCode").trim())) {
            throw new ApiError("Wrong captcha");
        }
        JsonObject user = BackEnd.find(backEnd.list("users"), "username", username);
        String timestamp = String.valueOf(req.requiredLong("timestamp"));
        if (user == null || !sha256Hex(user.get("password").getAsString() + captcha.salt + timestamp)
                .equalsIgnoreCase(req.required("password"))) {
            throw new ApiError("Wrong username or password");
        }
        JsonArray hubIds = BackEnd.list(user, "hubIdList");
        JsonElement current = user.get("currentHubId");
        if ((current == null || current.isJsonNull() || !BackEnd.contains(hubIds, current.getAsLong())) && hubIds.size() > 0) {
            user.addProperty("currentHubId", hubIds.get(0).getAsLong());
        }
        if (req.param("equipmentCode") != null) user.addProperty("device", req.param("equipmentCode"));
        String token = backEnd.issueToken(username);
        JsonObject info = userInfo(user);
        info.addProperty("token", token);
        return info;
    }

    static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** UserInfo of a user: its fields less the password, with hubList built from hubIdList. */
    private JsonObject userInfo(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        info.add("hubList", hubsOf(user));
        return info;
    }

    private JsonArray hubsOf(JsonObject user) {
        JsonArray hubs = new JsonArray();
        for (JsonElement id : BackEnd.list(user, "hubIdList")) {
            JsonObject hub = backEnd.hub(id.getAsLong());
            if (hub != null) hubs.add(hub);
        }
        return hubs;
    }

    private Object hubList(Request req) throws ApiError {
        return hubsOf(req.user());
    }

    /** Makes the hub the user's current hub; answers its name. */
    private Object setDefaultHub(Request req) throws ApiError {
        JsonObject user = req.user();
        long hubId = req.requiredLong("hubId");
        JsonObject hub = backEnd.hub(hubId);
        if (hub == null || !BackEnd.contains(BackEnd.list(user, "hubIdList"), hubId)) {
            throw new ApiError("You have no access to hub " + hubId);
        }
        user.addProperty("currentHubId", hubId);
        return hub.get("name").getAsString();
    }

    /** The users working at the caller's current hub. */
    private Object userList(Request req) throws ApiError {
        long hubId = req.hubId();
        JsonArray users = new JsonArray();
        for (JsonElement u : backEnd.list("users")) {
            if (BackEnd.contains(BackEnd.list(u.getAsJsonObject(), "hubIdList"), hubId)) {
                JsonObject info = u.getAsJsonObject().deepCopy();
                info.remove("password");
                users.add(info);
            }
        }
        return users;
    }

    /** The Home buttons the user may use on the hub (the current hub when none is asked): all seven lists, never null. */
    private Object menuList(Request req) throws ApiError {
        JsonObject user = req.user();
        // the language the user's device works in, as its requests tell (Accept-Language)
        user.addProperty("language", req.header("Accept-Language"));
        Long asked = req.longParam("hubId");
        long hubId = asked == null ? req.hubId() : asked;
        if (!BackEnd.contains(BackEnd.list(user, "hubIdList"), hubId)) {
            throw new ApiError("You have no access to hub " + hubId);
        }
        JsonObject granted = null;
        for (JsonObject m : BackEnd.filter(backEnd.list("menus"), "userId", user.get("id").getAsLong())) {
            if (BackEnd.same(m.get("hubId"), hubId)) granted = m;
        }
        JsonObject menu = new JsonObject();
        menu.add("id", granted == null ? null : granted.get("id"));
        menu.addProperty("hubId", hubId);
        for (String group : MENU_GROUPS) {
            JsonElement buttons = granted == null ? null : granted.get(group);
            menu.add(group, buttons != null && buttons.isJsonArray() ? buttons.deepCopy() : new JsonArray());
        }
        return menu;
    }

    /**
     * The latest client version; a relative downloadUrl ("files/{name}") is served by this server, with the
     * content of the state's "files" entry of that name ({contentType, base64}).
     */
    private Object version(Request req) {
        JsonObject version = backEnd.state().getAsJsonObject("version").deepCopy();
        if (version.has("downloadUrl") && !version.get("downloadUrl").isJsonNull()) {
            String url = version.get("downloadUrl").getAsString();
            JsonObject files = backEnd.state().getAsJsonObject("files");
            if (url.startsWith("files/") && files != null && files.has(url.substring(6))) {
                JsonObject file = files.getAsJsonObject(url.substring(6));
                backEnd.storeFile(url.substring(6), file.get("contentType").getAsString(),
                        Base64.getDecoder().decode(file.get("base64").getAsString()));
            }
            version.addProperty("downloadUrl", backEnd.url(url));
        }
        return version;
    }
}
