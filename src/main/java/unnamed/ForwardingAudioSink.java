package unnamed;

import android.media.AudioDeviceInfo;

import com.bravazo.sharedlibrary.VideoPlaybackHelper;
import com.bravazo.sharedlibrary.VideoPreloadHelper;

import java.nio.ByteBuffer;
import java.util.Set;

public final class ForwardingAudioSink implements BaseFactory {
    public final ProcessorFactory2 delegate;
    public volatile boolean bypassSilence;

    @Override
    public final void a() {
        this.delegate.a();
    }

    @Override
    public final void b(PlaybackParameters parameters) {
        this.delegate.b(parameters);
    }

    @Override
    public final boolean c() {
        return this.delegate.c();
    }

    @Override
    public final PlaybackParameters d() {
        return this.delegate.x;
    }

    @Override
    public final boolean e(FormatColorInfo format) {
        if (this.bypassSilence) {
            Set knownKeys = VideoPlaybackHelper.knownKeys;
            if (VideoPreloadHelper.isDolbyAudio(format)) {
                return false;
            }
        }

        return this.delegate.n(format) != 0;
    }

    @Override
    public final void f() {
        this.delegate.f();
    }

    @Override
    public final void flush() {
        this.delegate.flush();
    }

    @Override
    public final void g() {
        this.delegate.g();
    }

    @Override
    public final boolean h() {
        return this.delegate.h();
    }

    @Override
    public final boolean i(int value, long timestamp, ByteBuffer buffer) throws AudioTrackInitException {
        return this.delegate.i(value, timestamp, buffer);
    }

    @Override
    public final void j(int value) {
        this.delegate.j(value);
    }

    @Override
    public final long k() {
        return this.delegate.k();
    }

    @Override
    public final void l(int first, int second) {
        this.delegate.l(first, second);
    }

    @Override
    public final void m(cx value) {
        this.delegate.m(value);
    }

    @Override
    public final int n(FormatColorInfo format) {
        if (bypassSilence) {
            Set knownKeys = VideoPlaybackHelper.knownKeys;
            if (VideoPreloadHelper.isDolbyAudio(format)) {
                return 0;
            }
        }
        return this.delegate.n(format);
    }

    @Override
    public final uw o(FormatColorInfo format) {
        return this.delegate.o(format);
    }

    @Override
    public final void p(int value) {
        this.delegate.p(value);
    }

    @Override
    public final void pause() {
        this.delegate.pause();
    }

    @Override
    public final long q(boolean flag) {
        return this.delegate.q(flag);
    }

    @Override
    public final void r() {
        this.delegate.r();
    }

    @Override
    public final void reset() {
        this.delegate.reset();
    }

    @Override
    public final void s(aw value) {
        this.delegate.s(value);
    }

    @Override
    public final void setPreferredDevice(AudioDeviceInfo info) {
        this.delegate.setPreferredDevice(info);
    }

    @Override
    public final void t(long value) {
        this.delegate.H = value;
    }

    @Override
    public final void u() {
        this.delegate.E = true;
    }

    @Override
    public final void v(float value) {
        this.delegate.v(value);
    }

    @Override
    public final void w(AllocationKey value) {
        this.delegate.m = value;
    }

    @Override
    public final void x(sx value) throws tx {
        this.delegate.x(value);
    }

    @Override
    public final void y() {
        this.delegate.y();
    }

    @Override
    public final fw z() {
        return this.delegate.z();
    }

    @Override
    public final void A(v40 value) {
        this.delegate.A(value);
    }

    @Override
    public final void B(int value) {
        this.delegate.B(value);
    }

    @Override
    public final void C(ValueHolder5 value) {
        this.delegate.n = value;
    }

    @Override
    public final void D(boolean flag) {
        this.delegate.D(flag);
    }

    @Override
    public final void E(pn7 value) {
        this.delegate.E(value);
    }

    public ForwardingAudioSink(ProcessorFactory2 delegate) {
        super();
        this.delegate = delegate;
    }
}
