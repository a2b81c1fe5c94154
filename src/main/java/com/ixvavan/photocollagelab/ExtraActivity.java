/*
 * Declares an empty class with no members or behaviour.
 */
package com.ixvavan.photocollagelab;

public class ExtraActivity {
}
