#!/usr/bin/env bash
# The start command (README): the backend stand-in on loopback as its own process, then the app under
# Robolectric from the manifest's launcher intent until the home screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8123}
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
java -cp "target/classes:$(cat target/cp.txt)" backend.BackendServer "$port" &
server=$!
trap 'kill $server' EXIT
until (echo > "/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 0.2; done
mvn -q -B surefire:test -Dtest=StartApp -Dapp.backend="http://127.0.0.1:$port"
