/*
 * Stand-in for the native VPN client library behind mobileandroid.Mobileandroid (built by
 * build/android.sh, loaded by stubs/java/go/Seq.java). Only the natives the app calls are here.
 * Sessions are kept in memory; the connection descriptor is a real UDP socket connected to the
 * server's host and port; addresses come from the 10.8.0.0/24 pool; "error: ..." replies report
 * wrong input. Redeeming is the purchase check: every voucher is unpaid unless a test marks it
 * paid through go.PaidVouchers (stubs/host, on the test class path only).
 */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <netdb.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <sys/socket.h>

#define MAX_SESSIONS 64
#define MAX_PAID 64

typedef struct {
    int used, socket_fd, tun_fd, address;
    char id[17], voucher[4096];
} session;

static session sessions[MAX_SESSIONS];
static char paid[MAX_PAID][4096];
static unsigned long counter;

static jstring str(JNIEnv *env, const char *s) { return (*env)->NewStringUTF(env, s); }

static void copy_arg(JNIEnv *env, jstring js, char *out, size_t size) {
    out[0] = 0;
    if (js == NULL) return;
    const char *s = (*env)->GetStringUTFChars(env, js, NULL);
    snprintf(out, size, "%s", s);
    (*env)->ReleaseStringUTFChars(env, js, s);
}

static session *find(JNIEnv *env, jstring jid) {
    char id[64];
    copy_arg(env, jid, id, sizeof id);
    for (int i = 0; i < MAX_SESSIONS; i++)
        if (sessions[i].used && strcmp(sessions[i].id, id) == 0) return &sessions[i];
    return NULL;
}

static int is_paid(const char *voucher) {
    for (int i = 0; i < MAX_PAID; i++)
        if (paid[i][0] && strcmp(paid[i], voucher) == 0) return 1;
    return 0;
}

JNIEXPORT void JNICALL Java_mobileandroid_Mobileandroid__1init(JNIEnv *env, jclass cls) {}

JNIEXPORT jstring JNICALL Java_mobileandroid_Mobileandroid_connectClient(
        JNIEnv *env, jclass cls, jstring jhost, jlong port, jstring jvoucher) {
    char host[256], voucher[4096], service[16], reply[320];
    copy_arg(env, jhost, host, sizeof host);
    copy_arg(env, jvoucher, voucher, sizeof voucher);
    if (!host[0]) return str(env, "error: empty server host");
    if (port < 1 || port > 65535) {
        snprintf(reply, sizeof reply, "error: invalid port %lld", (long long) port);
        return str(env, reply);
    }
    if (!voucher[0]) return str(env, "error: empty voucher");
    session *s = NULL;
    for (int i = 0; i < MAX_SESSIONS && !s; i++) if (!sessions[i].used) s = &sessions[i];
    if (!s) return str(env, "error: too many sessions");
    struct addrinfo hints = {0}, *res = NULL;
    hints.ai_family = AF_INET;
    hints.ai_socktype = SOCK_DGRAM;
    snprintf(service, sizeof service, "%lld", (long long) port);
    if (getaddrinfo(host, service, &hints, &res) != 0 || !res) {
        snprintf(reply, sizeof reply, "error: cannot resolve %s", host);
        return str(env, reply);
    }
    int fd = socket(res->ai_family, res->ai_socktype, 0);
    if (fd < 0 || connect(fd, res->ai_addr, res->ai_addrlen) != 0) {
        snprintf(reply, sizeof reply, "error: cannot reach %s:%s: %s", host, service, strerror(errno));
        if (fd >= 0) close(fd);
        freeaddrinfo(res);
        return str(env, reply);
    }
    freeaddrinfo(res);
    /* The id is an FNV-1a hash of the inputs and a running counter. */
    unsigned long long h = 1469598103934665603ULL;
    char seed[4500];
    snprintf(seed, sizeof seed, "%s|%lld|%s|%lu", host, (long long) port, voucher, ++counter);
    for (char *p = seed; *p; p++) h = (h ^ (unsigned char) *p) * 1099511628211ULL;
    memset(s, 0, sizeof *s);
    s->used = 1;
    s->socket_fd = fd;
    s->tun_fd = -1;
    snprintf(s->id, sizeof s->id, "%016llx", h);
    snprintf(s->voucher, sizeof s->voucher, "%s", voucher);
    return str(env, s->id);
}

JNIEXPORT jlong JNICALL Java_mobileandroid_Mobileandroid_getConnectionFd(JNIEnv *env, jclass cls, jstring jid) {
    session *s = find(env, jid);
    return s ? s->socket_fd : -1;
}

JNIEXPORT jstring JNICALL Java_mobileandroid_Mobileandroid_sendVoucher(JNIEnv *env, jclass cls, jstring jid, jstring jlabel) {
    char label[512], reply[600];
    session *s = find(env, jid);
    if (!s) return str(env, "error: unknown session");
    copy_arg(env, jlabel, label, sizeof label);
    if (!label[0]) return str(env, "error: empty voucher label");
    if (!is_paid(s->voucher)) return str(env, "error: voucher not paid");
    if (!s->address) {
        for (int a = 2; a < 255 && !s->address; a++) {
            int taken = 0;
            for (int i = 0; i < MAX_SESSIONS; i++) if (sessions[i].used && sessions[i].address == a) taken = 1;
            if (!taken) s->address = a;
        }
        if (!s->address) return str(env, "error: address pool exhausted");
    }
    /* The label is "device name\npassword" or the password alone; only the name is echoed. */
    char *newline = strchr(label, '\n');
    if (newline) {
        *newline = 0;
        snprintf(reply, sizeof reply, "voucher accepted for %s", label);
    } else {
        snprintf(reply, sizeof reply, "voucher accepted");
    }
    return str(env, reply);
}

JNIEXPORT jstring JNICALL Java_mobileandroid_Mobileandroid_getVpnPolicyGateway(JNIEnv *env, jclass cls, jstring jid) {
    session *s = find(env, jid);
    return str(env, s && s->address ? "10.8.0.1" : "");
}

JNIEXPORT jstring JNICALL Java_mobileandroid_Mobileandroid_getVpnPolicyVpnIP(JNIEnv *env, jclass cls, jstring jid) {
    char ip[32] = "";
    session *s = find(env, jid);
    if (s && s->address) snprintf(ip, sizeof ip, "10.8.0.%d", s->address);
    return str(env, ip);
}

JNIEXPORT jstring JNICALL Java_mobileandroid_Mobileandroid_startTunWithFd(JNIEnv *env, jclass cls, jstring jid, jlong fd) {
    char reply[96];
    session *s = find(env, jid);
    if (!s) return str(env, "error: unknown session");
    if (!s->address) return str(env, "error: voucher not redeemed");
    if (fd < 0 || fcntl((int) fd, F_GETFD) == -1) {
        snprintf(reply, sizeof reply, "error: TUN descriptor %lld is not open", (long long) fd);
        return str(env, reply);
    }
    s->tun_fd = (int) fd;
    return str(env, "ok");
}

JNIEXPORT void JNICALL Java_mobileandroid_Mobileandroid_stopTun(JNIEnv *env, jclass cls, jstring jid) {
    session *s = find(env, jid);
    if (s) s->tun_fd = -1;
}

JNIEXPORT void JNICALL Java_mobileandroid_Mobileandroid_closeSession(JNIEnv *env, jclass cls, jstring jid) {
    session *s = find(env, jid);
    if (!s) return;
    close(s->socket_fd);
    memset(s, 0, sizeof *s);
}

JNIEXPORT void JNICALL Java_go_PaidVouchers_markPaid(JNIEnv *env, jclass cls, jstring jvoucher) {
    for (int i = 0; i < MAX_PAID; i++) {
        if (!paid[i][0]) { copy_arg(env, jvoucher, paid[i], sizeof paid[i]); return; }
    }
}
