#!/bin/bash
# Test servers for the SMB and DLNA sources (not part of the app): installs Debian's samba and
# minidlna, writes a folder of small test pictures and serves it on loopback of this machine:
#   SMB share  \\127.0.0.1\photos  (user smbtest / password smbtest), port $SMB_PORT (445)
#   DLNA media server (minidlna) on http://127.0.0.1:$DLNA_PORT/ (8200), SSDP on loopback only.
# Tests find them through the system properties smb.host, smb.user, smb.password, smb.share,
# dlna.host, dlna.port (defaults: the values above).
# Usage: stubs/servers/start-smb-dlna.sh [start|stop]   (start is the default; idempotent)
set -euo pipefail
ROOT=${SMB_DLNA_ROOT:-/tmp/smb-dlna}
SMB_PORT=${SMB_PORT:-445}
DLNA_PORT=${DLNA_PORT:-8200}
SMB_USER=${SMB_USER:-smbtest}
SMB_PASS=${SMB_PASS:-smbtest}

stop() {
  for p in "$ROOT/run/smbd.pid" "$ROOT/run/minidlna.pid"; do
    [ -f "$p" ] && kill "$(cat "$p")" 2>/dev/null || true
    rm -f "$p"
  done
}
[ "${1:-start}" = stop ] && { stop; exit 0; }

if ! command -v smbd >/dev/null || ! command -v minidlnad >/dev/null || ! command -v cjpeg >/dev/null || ! command -v ip >/dev/null; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq
  apt-get install -y -qq samba minidlna libjpeg-turbo-progs iproute2 >/dev/null
fi

mkdir -p "$ROOT"/{photos/Holiday,photos/Garden,run,lock,state,cache,log,private,dlna-db}
# A few small JPEGs in two folders (each folder is an album), made once: Python writes a
# gradient PPM and libjpeg's cjpeg encodes it.
if [ ! -f "$ROOT/photos/Garden/garden2.jpg" ]; then
  for spec in Holiday/beach1:30,120,200 Holiday/beach2:240,200,60 Holiday/beach3:200,60,60 \
              Garden/garden1:40,160,60 Garden/garden2:160,80,200; do
    python3 -c '
import sys
r, g, b = (int(v) for v in sys.argv[1].split(","))
w, h = 64, 48
px = bytearray()
for y in range(h):
    for x in range(w):
        px += bytes((min(255, r + x), min(255, g + y), b))
sys.stdout.buffer.write(b"P6 %d %d 255\n" % (w, h) + bytes(px))' "${spec#*:}" | cjpeg -quality 85 > "$ROOT/photos/${spec%%:*}.jpg"
  done
fi

stop
id "$SMB_USER" >/dev/null 2>&1 || useradd -M -s /usr/sbin/nologin "$SMB_USER"
chown -R "$SMB_USER" "$ROOT/photos"

cat > "$ROOT/smb.conf" <<CONF
[global]
  workgroup = WORKGROUP
  server role = standalone server
  interfaces = lo
  bind interfaces only = yes
  smb ports = $SMB_PORT
  disable netbios = yes
  server min protocol = SMB2_02
  map to guest = never
  pid directory = $ROOT/run
  lock directory = $ROOT/lock
  state directory = $ROOT/state
  cache directory = $ROOT/cache
  private dir = $ROOT/private
  log file = $ROOT/log/smbd.log
  passdb backend = tdbsam:$ROOT/private/passdb.tdb
[photos]
  path = $ROOT/photos
  read only = no
  valid users = $SMB_USER
CONF
printf '%s\n%s\n' "$SMB_PASS" "$SMB_PASS" | smbpasswd -c "$ROOT/smb.conf" -s -a "$SMB_USER" >/dev/null
smbd -D -s "$ROOT/smb.conf"

# SSDP discovery stays on loopback: lo needs the multicast flag for minidlna to join
# 239.255.255.250 there (this script runs as root in CI).
ip link set lo multicast on
cat > "$ROOT/minidlna.conf" <<CONF
media_dir=P,$ROOT/photos
friendly_name=Test Media Server
network_interface=lo
port=$DLNA_PORT
db_dir=$ROOT/dlna-db
log_dir=$ROOT/log
inotify=no
notify_interval=30
CONF
minidlnad -f "$ROOT/minidlna.conf" -P "$ROOT/run/minidlna.pid" -R

for i in $(seq 1 50); do
  (exec 3<>/dev/tcp/127.0.0.1/$SMB_PORT) 2>/dev/null && (exec 3<>/dev/tcp/127.0.0.1/$DLNA_PORT) 2>/dev/null && break
  sleep 0.2
done
echo "SMB //127.0.0.1:$SMB_PORT/photos ($SMB_USER), DLNA http://127.0.0.1:$DLNA_PORT/rootDesc.xml"
