#!/bin/bash
# Test server for the photo service (not part of the app): runs stubs/photoservice's replacement
# of the service's REST API and sign-in on loopback of this machine, serving a folder of sample
# pictures (two albums). The app finds it through the photoServiceUrl setting, whose default is
# the system property photoservice.url, e.g.
#   mvn -o -B test -Dtest=StartProgram -Dphotoservice.url=http://127.0.0.1:8390
# Usage: stubs/servers/start-photoservice.sh [start|stop]   (needs target/classes: mvn compile)
set -euo pipefail
ROOT=${PHOTOSERVICE_ROOT:-/tmp/photoservice}
PORT=${PHOTOSERVICE_PORT:-8390}
PID=/tmp/photoservice.pid
if [ -f "$PID" ]; then kill "$(cat "$PID")" 2>/dev/null || true; rm -f "$PID"; fi
[ "${1:-start}" = stop ] && exit 0
cd "$(dirname "$0")/../.."
nohup java -cp target/classes photoservice.PhotoServiceServer "$PORT" "$ROOT" >/tmp/photoservice.log 2>&1 &
echo $! > "$PID"
sleep 1
cat /tmp/photoservice.log
