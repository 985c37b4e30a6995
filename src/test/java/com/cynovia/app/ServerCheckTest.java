/*
 * Tests ServerListActivity against the API server. The list loads one admin connection request per
 * server from getServerForReport. A row click, or the auto-test button, starts a CheckActivity for
 * result. The status that check reports goes to reportServerStatuses, and the tests read it both
 * from the row's status icon and from api.adminRequests. runCheck is the shared step that carries
 * each CheckActivity's result back to the list. The last test shows that a refused connection and
 * a non-JSON page both lead to the same retry dialog.
 */
package com.cynovia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynovia.app.Custom.Ui.CheckActivity;
import com.cynovia.app.Custom.Ui.ServerListActivity;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import api.stub.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ServerCheckTest extends AppHost {

    private ServerListActivity openList() throws InterruptedException {
        ServerListActivity list = Robolectric.buildActivity(ServerListActivity.class).setup().get();
        // The adapter appears only once the server's answer has been turned into rows, so waiting
        // on it waits for the request.
        settle(() -> rows(list).getAdapter() != null);
        return list;
    }

    private static RecyclerView rows(ServerListActivity list) {
        return list.findViewById(R.id.recyclerView);
    }

    /** Runs the CheckActivity the list opened, as Android would, and hands its result back. */
    private String runCheck(ServerListActivity list) throws InterruptedException {
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        // Polls until the list has asked for an activity for result, keeping that request so its
        // intent can be paired with the result later.
        settle(() -> (request[0] = shadowOf(list).getNextStartedActivityForResult()) != null);
        CheckActivity check = (CheckActivity) startNext();
        // CheckActivity drives the tunnel and finishes itself; only then are its result code and
        // intent final.
        settle(check::isFinishing);
        shadowOf(list).receiveResult(request[0].intent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        // Lets the list handle the delivered result, including its own report to the server.
        step();
        return shadowOf(check).getResultIntent().getStringExtra("result");
    }

    private int statusIcon(ServerListActivity list, int row) {
        ImageView status = rows(list).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.imgStatus);
        // The icon is identified by the resource id its drawable was created from, which the tests
        // compare with the status drawables.
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    private List<String> recordedStatuses() {
        List<String> statuses = new ArrayList<>();
        // adminRequests is insertion-ordered, one entry per server in data-file order, so the list
        // reads row 0 first.
        for (JsonObject request : api.adminRequests.values())
            statuses.add(request.get("status").getAsString());
        return statuses;
    }

    @Test
    public void singleChecksReportEachOutcomeAndShowItInTheRow() throws Exception {
        ServerListActivity list = openList();
        // adminConnectionRequests creates one request per server, so the row count is the number
        // of servers.
        assertEquals(4, rows(list).getAdapter().getItemCount());
        View row = rows(list).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("#2 #12 Germany - Frankfurt", ((TextView) row.findViewById(R.id.txtIndex)).getText() + " "
                + ((TextView) row.findViewById(R.id.txtServerId)).getText() + " " + ((TextView) row.findViewById(R.id.txtDomain)).getText());

        rows(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("CONNECTED", runCheck(list));
        assertEquals(R.drawable.dso_sh_status_connected, statusIcon(list, 1));

        rows(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("FAILED", runCheck(list));
        assertEquals(R.drawable.dso_sh_status_failed, statusIcon(list, 0));
        // Row 0 failed, row 1 connected, and the two untouched rows keep the OPENED status they
        // were created with.
        assertEquals(List.of("FAILED", "CONNECTED", "OPENED", "OPENED"), recordedStatuses());
    }

    @Test
    public void autoTestChecksEveryRowInTurn() throws Exception {
        ServerListActivity list = openList();
        // The indicator shows the next row to check, counted from one, over the number of rows.
        assertEquals("(1/4)", text(list, R.id.txtCheckingIndex));

        list.findViewById(R.id.imgStartAutoTest).performClick();
        // After the first check the indicator moves on to (2/4); the loop then runs the other
        // three checks the list starts in turn.
        runCheck(list);
        assertEquals("(2/4)", text(list, R.id.txtCheckingIndex));
        for (int i = 1; i < 4; i++)
            runCheck(list);

        assertEquals(List.of("FAILED", "CONNECTED", "CONNECTED", "CONNECTED"), recordedStatuses());
        // The last row's icon shows that the auto test reached the end of the list.
        assertEquals(R.drawable.dso_sh_status_connected, statusIcon(list, 3));
    }

    @Test
    public void requestErrorOffersRetry() throws Exception {
        // With the server stopped, the list's request is refused, which must bring up the retry
        // dialog.
        api.stop();
        ServerListActivity list = Robolectric.buildActivity(ServerListActivity.class).setup().get();
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.dso_ip_message), shadowOf(dialog).getMessage().toString());

        // A page that is not the API's JSON, such as a proxy's, is an error too.
        URI baseUrl = URI.create(app.getString(R.string.api_base_url));
        // Binds the host and port of the app's base URL, so the app's next request gets this HTML
        // with status 200 instead of the API's JSON.
        HttpServer page = HttpServer.create(new InetSocketAddress(baseUrl.getHost(), baseUrl.getPort()), 0);
        page.createContext("/", exchange -> {
            byte[] body = "<html>Service unavailable</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for a new dialog object, which shows the retry ran and failed again.
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.dso_ip_message), shadowOf(again).getMessage().toString());
        // Frees the port so a new API server can bind it.
        page.stop(0);

        // A fresh server starts with empty users, groups and requests and rereads the data file.
        api = ApiServer.start(app.getString(R.string.api_base_url));
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> rows(list).getAdapter() != null);
        assertEquals(4, rows(list).getAdapter().getItemCount());
    }
}
