/*
 * A marker throwable with no members; because it extends Throwable directly, a catch of Exception
 * does not catch it.
 */
package com.sylavik.zk.games.base.net;

public class ImproperCloseException extends Throwable {
}
