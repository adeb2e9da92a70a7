package com.tohsoft.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Replacement for an outside helper library that cannot be had: the feedback e-mail. */
public class AppSelfLib {

    public static void sendMailProblem(Context context, String email, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(intent);
    }
}
