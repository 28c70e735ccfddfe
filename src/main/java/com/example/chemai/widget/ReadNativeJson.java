/*
 * Reads a whole InputStream into one String, joining its lines with no separators between them.
 */
package com.example.chemai.widget;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReadNativeJson {

    public static String convertStraemToString(InputStream inputStream){
        // Decodes with the platform default charset.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line = null;
        try {
            // readLine strips line terminators, so lines "{" and "}" are joined as "{}".
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                inputStream.close();
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
       return stringBuilder.toString();
    }
}
