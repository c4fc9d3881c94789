/*
 * Application subclass that adds no behaviour to the Application defaults.
 */
package com.base;

import android.app.Application;

public class GameApplication extends Application {
}
