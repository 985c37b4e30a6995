/*
 * Callback through which MainFragment is handed a different server to use.
 */
package com.cynovia.app.interfaces;

import com.cynovia.app.model.Server;

public interface ChangeServer {
    void newServer(Server server);
}
