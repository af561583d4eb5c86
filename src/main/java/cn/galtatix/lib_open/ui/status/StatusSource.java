package cn.galtatix.lib_open.ui.status;

/** Result page: a() icon, b() title, c() text, d()/e() button labels, f()/g() button actions. */
public interface StatusSource {
    int a();

    String b();

    String c();

    String d();

    String e();

    StatusCallback f();

    StatusCallback g();
}
