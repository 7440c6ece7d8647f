/*
 * Stand-in (stubs/) for the QQ/Tencent Open SDK's HttpStatusException (an Open API call got a bad HTTP status).
 */
package com.tencent.open;

public class HttpStatusException extends Exception {
}
