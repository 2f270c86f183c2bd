package com.adventnet.workengine.join;

/**
 * The tables that the criteria formed while this detail is on top of the stack reach.
 */
public class JoinDetail {
}
