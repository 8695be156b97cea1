package com.dranedor.cg.app.util;

import com.dranedor.cg.app.bean.RequestFriend;
import com.dranedor.cg.app.bean.User;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts contact lists in place for the letter index: by charindex A to Z, with every index that
 * does not start with a letter A-Z (such as "#", digits or a missing index) grouped at the end
 * under "#". The sort is stable, so equal indexes keep their server order.
 */
public class SortUtils {

    public static void sortContacts(List<User.ResultBean> list) {
        if (list == null) {
            return;
        }
        Collections.sort(list, new Comparator<User.ResultBean>() {
            @Override
            public int compare(User.ResultBean a, User.ResultBean b) {
                return compareIndex(a.getCharindex(), b.getCharindex());
            }
        });
    }

    public static void sortNewContacts(List<RequestFriend.ResultBean> list) {
        if (list == null) {
            return;
        }
        Collections.sort(list, new Comparator<RequestFriend.ResultBean>() {
            @Override
            public int compare(RequestFriend.ResultBean a, RequestFriend.ResultBean b) {
                return compareIndex(a.getCharindex(), b.getCharindex());
            }
        });
    }

    private static int compareIndex(String a, String b) {
        boolean aLetter = startsWithLetter(a);
        boolean bLetter = startsWithLetter(b);
        if (aLetter != bLetter) {
            return aLetter ? -1 : 1;
        }
        if (!aLetter) {
            return 0;
        }
        return a.compareToIgnoreCase(b);
    }

    private static boolean startsWithLetter(String index) {
        if (index == null || index.isEmpty()) {
            return false;
        }
        char c = Character.toUpperCase(index.charAt(0));
        return c >= 'A' && c <= 'Z';
    }
}
