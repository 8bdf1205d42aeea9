/*
 * Checks two UI-side outputs: the message codes that the warning dialogs send to their handler,
 * and the read flags of notices stored by AliPushReceiver. A Net.Recorder collects the dialog
 * messages after Net.settle. Notices are written for two users, with master_id in stored user info
 * selecting the owner, and then read back through PushMessageDao and SystemMsgDao.
 */
package com.velsatia.elephant;

import android.app.Activity;
import android.app.Application;
import android.os.Message;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.velsatia.elephant.dialog.WarmingDialog;
import com.velsatia.elephant.dialog.WarmingNotGoldDialog;
import com.velsatia.elephant.sqlite.AliPushReceiver;
import com.velsatia.elephant.sqlite.PushMessageDao;
import com.velsatia.elephant.sqlite.SystemMsgDao;
import com.velsatia.elephant.utils.LxStorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The codes the dialogs send to their handler, and the read marks of the pushed notices. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A plain Activity built per test instance, used only as the dialogs' owner.
     */
    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    private final Net.Recorder h = new Net.Recorder();

    @Test
    public void warningsConfirmWith2113PlusTheirCodeAndCancelSendsNone() {
        // Three clicks send exactly two codes in order: the plain warning's confirm, then the
        // not-gold warning's confirm with "4". The cancel click adds nothing.
        new WarmingDialog(a, h, "x").findViewById(R.id.btn_dialog_confirm).performClick();
        WarmingDialog pub = new WarmingDialog(a, h, "x", "pub_order", "");
        // With the "pub_order" type, the confirm button shows a different label.
        assertEquals("去充值", ((TextView) pub.findViewById(R.id.btn_dialog_confirm)).getText().toString());
        pub.findViewById(R.id.btn_dialog_cancel).performClick();
        new WarmingNotGoldDialog(a, h, "x", "", "4").findViewById(R.id.btn_dialog_confirm).performClick();
        Net.settle();
        List<Integer> codes = new ArrayList<>();
        for (Message m : h.messages) codes.add(m.what);
        assertEquals("[2114, 2117]", codes.toString());
    }

    @Test
    public void noticesOfTheReceiverAreMarkedReadOneOrAllOfAUser() {
        AliPushReceiver receiver = new AliPushReceiver();
        // Each user gets two order notices and one system notice, with master_id switched before
        // each user's batch.
        for (String user : new String[]{"7", "8"}) {
            LxStorageUtils.setUserInfo(app, "master_id", user);
            for (String type : new String[]{"order", "order", "system"}) {
                Map<String, String> extra = new HashMap<>();
                extra.put("type", type);
                receiver.onNotification(app, "t" + user, "", extra);
            }
        }
        PushMessageDao push = new PushMessageDao(app);
        // Marks only user 7's second order notice by its _id; the first stays unread.
        push.setRead(push.getList("7").getJSONObject(1).getLongValue("_id"));
        assertEquals("[false, true]", column(push.getList("7"), "is_read"));
        SystemMsgDao system = new SystemMsgDao(app);
        // setAllRead affects user 7's system notices only; user 8's rows stay unread.
        system.setAllRead("7");
        assertEquals("[true]", column(system.getList("7"), "is_read"));
        assertEquals("[false, false]", column(push.getList("8"), "is_read"));
        assertEquals("[false]", column(system.getList("8"), "is_read"));
    }

    /**
     * Collects one key from each row, in order, as a list string such as "[false, true]".
     */
    private static String column(JSONArray rows, String key) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) values.add(rows.getJSONObject(i).getString(key));
        return values.toString();
    }
}
