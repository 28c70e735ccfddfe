/*
 * Reads the phone-number table of the contacts provider for each row's display name and number.
 * Rows without a number are skipped, and the number is stripped of whitespace and dashes before it
 * is stored.
 */
package com.example.chemai.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the device's contacts (needs READ_CONTACTS).
 */
public class ConTactUtil {
    /**
     * One {"name", "phone"} entry per phone number, spaces and dashes removed.
     */
    public static ArrayList<HashMap<String, String>> getAllMobileContacts(Context context) {
        ArrayList<HashMap<String, String>> contacts = new ArrayList<>();
        // The projection fixes the column order: index 0 is the name and index 1 is the number,
        // and the getString calls below depend on it.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        // The query can return null, and the caller then gets an empty list.
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (TextUtil.isEmpty(number)) {
                    continue;
                }
                HashMap<String, String> contact = new HashMap<>();
                contact.put("name", cursor.getString(0));
                // For example, "138 0013-8000" becomes "13800138000".
                contact.put("phone", number.replaceAll("[\\s-]", ""));
                contacts.add(contact);
            }
        } finally {
            // The finally block closes the cursor even when reading a row throws.
            cursor.close();
        }
        return contacts;
    }
}
