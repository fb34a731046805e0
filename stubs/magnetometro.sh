#!/usr/bin/env bash
# STAND-IN for the RALMAG magnetometer: starts a socat pseudo-terminal pair, links the program's
# end under /dev (RALMAG_PORT, default /dev/ttyS77, a name no normal machine has) and runs
# Magnetometro.java on the other end with the samples file given (default stubs/campioni.txt).
# Needs root for the link under /dev. Ctrl-C stops both.
set -u
qui=$(cd "$(dirname "$0")" && pwd)
porta=${RALMAG_PORT:-/dev/ttyS77}
campioni=${1:-$qui/campioni.txt}
dispositivo=$(mktemp -u /tmp/ralmag-dev.XXXXXX)
socat pty,rawer,link="$porta" pty,rawer,link="$dispositivo" &
socat_pid=$!
java_pid=
trap '[ -n "$java_pid" ] && kill $java_pid 2>/dev/null && wait $java_pid; kill $socat_pid 2>/dev/null; exit 0' INT TERM EXIT
while [ ! -e "$porta" ] || [ ! -e "$dispositivo" ]; do sleep 0.1; done
java "$qui/Magnetometro.java" "$dispositivo" "$campioni" &
java_pid=$!
echo "magnetometer stand-in ready: pick port $(basename "$porta") in dataRALMAG (Ctrl-C stops it)"
wait $java_pid
