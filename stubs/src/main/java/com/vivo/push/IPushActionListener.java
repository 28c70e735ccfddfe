// Stand-in for vivo's push SDK: hears the result of a push switch (0 = success).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
