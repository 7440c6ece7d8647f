/*
 * Stand-in (stubs/) for the QQ/Tencent Open SDK's NetworkUnavailableException (no network for an Open API call).
 */
package com.tencent.open;

public class NetworkUnavailableException extends Exception {
}
