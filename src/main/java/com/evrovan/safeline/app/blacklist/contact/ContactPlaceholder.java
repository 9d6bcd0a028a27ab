/*
 * Declares an empty package-private class with no members.
 */
package com.evrovan.safeline.app.blacklist.contact;

class ContactPlaceholder {
}
