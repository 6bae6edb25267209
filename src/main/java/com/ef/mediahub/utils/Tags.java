/*
 * Translates between tag names from the tags string-array resource and the numeric ids paired with
 * them in tags_id, then uses the id to pick per-tag icons, content URIs, cursor mappers, API
 * commands and list item mappers. Every name-based lookup goes through getIdxForTag, which reloads
 * the shared static id-to-name map from resources before searching, so those paths need a Context.
 * Each switch handles only the three constants, so an id added to the resources must also get a
 * branch in each switch and an entry in the Icon and Uri maps, or most lookups throw or return
 * null.
 */
package com.ef.mediahub.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import com.ef.mediahub.R;
import com.ef.mediahub.convertors.mappers.tagitem.GroupDataMapper;
import com.ef.mediahub.convertors.mappers.tagitem.LetsTalDataMapper;
import com.ef.mediahub.convertors.mappers.tagitem.LifeclubDataMapper;
import com.ef.mediahub.model.TagItem;
import com.ef.mediahub.network.cmd.api.ApiCommand;
import com.ef.mediahub.network.cmd.api.GetGroupsCommand;
import com.ef.mediahub.network.cmd.api.GetLetsTalkCommand;
import com.ef.mediahub.network.cmd.api.GetLifeClubsCommand;
import com.ef.mediahub.network.cmd.api.GetStudentsForGroupCommand;
import com.ef.mediahub.network.cmd.api.GetStudentsForLetsTalkCommand;
import com.ef.mediahub.network.cmd.api.GetStudentsForLifeClubCommand;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.ui.ListFragment;
import com.ef.mediahub.ui.mappers.ClassroomMapper;
import com.ef.mediahub.ui.mappers.LifeClubMapper;
import com.ef.mediahub.ui.mappers.ListItemMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tags {
    public static final int TAG_CLASSROOM = 1;
    public static final int TAG_LIFECLUBS = 2;
    public static final int TAG_LETS_TALK = 5;
    /**
     * Static id-to-name map, filled only by initStorage and shared by every caller and nested
     * class.
     */
    private static HashMap<Integer, String> tags = new HashMap<>();

    /**
     * Reads the map without loading it, so it returns null until some name lookup has run
     * initStorage, and for ids absent from the resources; ids below 1 are rejected first.
     */
    public static String getTagName(int id) {
        if (id < 1) throw new IllegalArgumentException("Forbidden id");
        return tags.get(id);
    }

    /**
     * Linear scan after a refresh: with tags_id holding 1, 2, 5 beside three names, the second
     * name yields 2. An unknown name throws, and if two ids share a name, whichever HashMap
     * iteration meets first wins.
     */
    public static Integer getIdxForTag(Context context, String tag) {
        initStorage(context);
        for (Map.Entry<Integer, String> tagEntry : tags.entrySet()) {
            if (tagEntry.getValue().equals(tag)) return tagEntry.getKey();
        }
        throw new IllegalArgumentException("Tag is not found");
    }

    /**
     * True only for the classroom and lets-talk ids; the Integer is unboxed for the comparison, so
     * null throws NullPointerException.
     */
    public static boolean isGroupdTag(Integer tag) {
        return (TAG_CLASSROOM == tag || TAG_LETS_TALK == tag);
    }

    public static Integer getActivityId(Context context, String tag) {
        return getIdxForTag(context, tag);
    }

    /**
     * Reloads on every call; put overwrites existing ids, so repeated loads do not grow the map.
     * The arrays are paired by index, so the string array must be at least as long as the int
     * array.
     */
    private static void initStorage(Context context) {
        int[] ids = context.getResources().getIntArray(R.array.tags_id);
        String[] values = context.getResources().getStringArray(R.array.tags);
        for (int i = 0; i < ids.length; i++) {
            tags.put(ids[i], values[i]);
        }
    }

    /**
     * Both getters resolve the name through getIdxForTag and throw when the id has no icon entry.
     */
    public static class Icon {
        private static HashMap<Integer, Integer> icons = new HashMap<>();

        static {
            icons.put(Tags.TAG_CLASSROOM, R.drawable.ic_unseleted_classroom);
            icons.put(Tags.TAG_LIFECLUBS, R.drawable.ic_unselected_lifeclub);
            icons.put(Tags.TAG_LETS_TALK, R.drawable.ic_letstalk);
        }

        public static Drawable getIconForTag(Context context, String tag) {
            Integer idx = getIdxForTag(context, tag);
            if (!icons.containsKey(idx)) {
                throw new IllegalArgumentException("Did you define a new tag? " + tag + ", " + idx);
            }

            return context.getResources().getDrawable(icons.get(idx));
        }

        public static int getIconIdForTag(Context context, String tag) {
            Integer idx = getIdxForTag(context, tag);
            if (!icons.containsKey(idx)) {
                throw new IllegalArgumentException("Did you define a new tag? " + tag + ", " + idx);
            }

            return icons.get(idx);
        }
    }

    public static class Uri {

        private static HashMap<Integer, android.net.Uri> uris = new HashMap<>();

        static {
            uris.put(Tags.TAG_CLASSROOM, Contract.contentUri(Contract.GroupsTable.class));
            uris.put(Tags.TAG_LIFECLUBS, Contract.contentUri(Contract.LifeClubsTable.class));
            uris.put(Tags.TAG_LETS_TALK, Contract.contentUri(Contract.LetsTalkTable.class));
        }


        public static android.net.Uri getUriForTag(Context context, String tag) {
            return Tags.Uri.getUriForTag(getIdxForTag(context, tag));
        }

        /**
         * Returns null for any id other than the three registered ones.
         */
        public static android.net.Uri getUriForTag(Integer idx) {
            return uris.get(idx);
        }

        /**
         * The cursor should come from getUriForTag for the same tag name, since the mapper is
         * chosen by that tag; the mapper's second argument is always null here.
         */
        public static List<TagItem> getData(Context context, String id, Cursor cursor) {
            int idx = getIdxForTag(context, id);
            switch (idx) {
                case TAG_CLASSROOM:
                    return new GroupDataMapper().createListFromCursor(cursor, null);
                case TAG_LIFECLUBS:
                    return new LifeclubDataMapper().createListFromCursor(cursor, null);
                case TAG_LETS_TALK:
                    return new LetsTalDataMapper().createListFromCursor(cursor, null);
                default:
                    throw new IllegalArgumentException("Do you support this " + id + " tag?");
            }
        }
    }

    public static class Command {
        public static ApiCommand getCommandForTag(Context context, String login, String tag) {
            return getCommandForTag(login, getIdxForTag(context, tag));
        }

        /**
         * Unknown ids throw instead of returning null; the login goes straight into the command.
         */
        public static ApiCommand getCommandForTag(String login, Integer tagIdx) {
            ApiCommand res;
            switch (tagIdx) {
                case TAG_CLASSROOM:
                    res = new GetGroupsCommand(login);
                    break;
                case TAG_LIFECLUBS:
                    res = new GetLifeClubsCommand(login);
                    break;
                case TAG_LETS_TALK:
                    res = new GetLetsTalkCommand(login);
                    break;
                default:
                    throw new IllegalArgumentException("Did you add command for new tag?");
            }
            return res;
        }

        /**
         * Same dispatch for the students of one item; each command takes the item id before the
         * login.
         */
        public static ApiCommand getStudentsCommandForTag(String login, String itemId, Integer tagIdx) {
            ApiCommand res;
            switch (tagIdx) {
                case TAG_CLASSROOM:
                    res = new GetStudentsForGroupCommand(itemId, login);
                    break;
                case TAG_LIFECLUBS:
                    res = new GetStudentsForLifeClubCommand(itemId, login);
                    break;
                case TAG_LETS_TALK:
                    res = new GetStudentsForLetsTalkCommand(itemId, login);
                    break;
                default:
                    throw new IllegalArgumentException("Did you add students command for a new tag?");
            }
            return res;
        }
    }

    /**
     * Life clubs get LifeClubMapper; classroom and lets-talk both get ClassroomMapper. An unknown
     * name already throws in getIdxForTag, so the default branch runs only for an id present in
     * resources but not named by a constant.
     */
    public static ListItemMapper<TagItem> getListItemMapper(Context context, String tag, ListFragment.ListItemListener listener) {
        ListItemMapper<TagItem> res;
        int tagIdx = getIdxForTag(context, tag);
        switch (tagIdx) {
            case TAG_CLASSROOM:
                res = new ClassroomMapper(listener);
                break;
            case TAG_LIFECLUBS:
                res = new LifeClubMapper(listener);
                break;
            case TAG_LETS_TALK:
                res = new ClassroomMapper(listener);
                break;

            default:
                res = new ClassroomMapper(listener);
                break;
        }
        return res;
    }


}
