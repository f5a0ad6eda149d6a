package com.fenmedex.sdk;

/**
 * The result of a successful SDK init; it carries no fields.
 */
public class Hkhd_DataInit {
}
