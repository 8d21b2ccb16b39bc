package com.google.android.gms.dynamic;

import android.content.Context;
import android.view.View;

final class a$5 implements View.OnClickListener {
    final Context a;
    final int b;

    a$5(Context context, int errorCode) {
        this.a = context;
        this.b = errorCode;
    }

    @Override
    public void onClick(View view) {
        a.startActivity(com.google.android.gms.common.g.a(a, b));
    }
}
