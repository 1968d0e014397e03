/*
 * Stand-in for the host's native library upgradeutils: prints the upgrade notification, then
 * calls the Java object's callback(), as a click on the notification would.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL
Java_com_mathworks_supportsoftwarematlabmanagement_upgrade_NativeUpgradeNotification_showSSIUpgradeLocalNotifications(
        JNIEnv *env, jobject notification)
{
    jclass type = (*env)->GetObjectClass(env, notification);
    jmethodID callback = (*env)->GetMethodID(env, type, "callback", "()V");

    printf("Notification: support packages of earlier releases can be installed for this release.\n");
    fflush(stdout);
    if (callback != NULL) {
        (*env)->CallVoidMethod(env, notification, callback);
    }
}
