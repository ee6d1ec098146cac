package com.elvinex.carrier.utilities.helper;

import android.content.Context;

import com.elvinex.carrier.model.CommentsModel;
import com.elvinex.carrier.model.VersionValidateModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evdezo.base_module.utilities.helper.BaseModelParseHelper;

import java.util.ArrayList;

/**
 * Reads the carrier app's own backend answers (JSON text or Gson trees) into its models.
 */
public class ParseHelper extends BaseModelParseHelper {
    private static final String PARTNER_ROLE_KEY = "rl23879";

    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    public ParseHelper(Context context) {
    }

    /**
     * True when the account answer (roles [{entityKey, roleKeys}]) holds the fleet partner's role.
     */
    public boolean isPartnerKey(JsonObject jsonObject) {
        JsonArray roles = jsonObject.getAsJsonArray("roles");
        if (roles == null) return false;
        for (JsonElement role : roles) {
            JsonArray roleKeys = role.getAsJsonObject().getAsJsonArray("roleKeys");
            if (roleKeys == null) continue;
            for (JsonElement key : roleKeys) {
                if (PARTNER_ROLE_KEY.equalsIgnoreCase(key.getAsString())) return true;
            }
        }
        return false;
    }

    /**
     * The comments of a load, oldest first as the backend lists them.
     */
    public ArrayList<CommentsModel> parseGetComments(JsonArray jsonArray) {
        ArrayList<CommentsModel> comments = new ArrayList<>();
        for (JsonElement element : jsonArray) {
            comments.add(gson.fromJson(element, CommentsModel.class));
        }
        return comments;
    }

    /**
     * How many of the sent locations the backend stored ("count").
     */
    public int parseUpdateLocationsCount(JsonObject jsonObject) {
        JsonElement count = jsonObject.get("count");
        return count == null || count.isJsonNull() ? 0 : count.getAsInt();
    }

    /**
     * The version check's answer: isUpToDate, isForceUpdate, url, releaseNote.
     */
    public VersionValidateModel parseUpdateVersion(JsonObject jsonObject) {
        VersionValidateModel model = new VersionValidateModel();
        model.setUpToDate(getBoolean(jsonObject, "isUpToDate", true));
        model.setForceUpdate(getBoolean(jsonObject, "isForceUpdate", false));
        model.setUrl(getString(jsonObject, "url"));
        model.setReleaseNote(getString(jsonObject, "releaseNote"));
        return model;
    }

    private static boolean getBoolean(JsonObject jsonObject, String name, boolean fallback) {
        JsonElement element = jsonObject.get(name);
        return element == null || element.isJsonNull() ? fallback : element.getAsBoolean();
    }

    private static String getString(JsonObject jsonObject, String name) {
        JsonElement element = jsonObject.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
